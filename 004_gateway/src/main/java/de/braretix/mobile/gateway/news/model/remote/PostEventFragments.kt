/*
 * Builds the local Event from a post's event fragment, parsing the start and end dates and
 * dropping the ICS export URL unless exporting is allowed. Attendance, when present, is converted
 * with its own export permission.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment
import de.braretix.mobile.gateway.news.model.local.Event
import de.braretix.mobile.gateway.util.toDate

internal fun PostEventFragment.toEvent(mayExportEvent: Boolean, mayExportAttendance: Boolean, mayAttend: Boolean) =
    Event(
        startDate = startDate.toDate(),
        endDate = endDate.toDate(),
        allDay = allDay,
        location = location,
        icsExportFileUrl = if (mayExportEvent) icsExportFileUrl else null,
        mayAttend = mayAttend,
        attendance = attendance?.eventAttendanceFragment?.toEventAttendance(mayExportAttendance)
    )
