/*
 * Converts between the API attendance enum and a nullable Boolean.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.type.Attendance

internal fun Attendance.toEventAttending() =
    when (this) {
        Attendance.YES -> true
        Attendance.NO -> false
        // An unrecognised server value counts as undecided, so converting it back yields
        // UNDECIDED.
        Attendance.UNDECIDED, Attendance.UNKNOWN__ -> null
    }

internal fun Boolean?.toAttendance() =
    when (this) {
        true -> Attendance.YES
        false -> Attendance.NO
        null -> Attendance.UNDECIDED
    }
