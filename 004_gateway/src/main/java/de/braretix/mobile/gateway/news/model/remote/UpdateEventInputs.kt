/*
 * Builds the generated GraphQL UpdateEventInput from local event update data. Each nullable field
 * goes through Optional.presentIfNotNull, so null fields stay absent from the mutation, and dates
 * are sent as epoch seconds.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional

import de.braretix.mobile.gateway.news.generated.type.UpdateEventInput
import de.braretix.mobile.gateway.news.model.local.UpdateEventData
import de.braretix.mobile.gateway.util.toEpochSecond

fun UpdateEventData.toUpdateEventInput(): UpdateEventInput {
    val startDateInput = Optional.presentIfNotNull(startDate?.let { toEpochSecond(it) })
    val endDateInput = Optional.presentIfNotNull(endDate?.let { toEpochSecond(it) })
    val allDayInput = Optional.presentIfNotNull(allDay)
    val attendanceEnabledInput = Optional.presentIfNotNull(attendanceEnabledOrNull)
    val removeMaxAttendeesInput = Optional.presentIfNotNull(attendance?.removeMaxAttendees)
    val maxAttendeesInput = Optional.presentIfNotNull(attendance?.maxAttendees)
    val locationInput = Optional.presentIfNotNull(location)

    // Arguments are positional, so their order must follow the generated constructor; note that
    // max attendees comes before remove max attendees here.
    return UpdateEventInput(
        startDateInput,
        endDateInput,
        allDayInput,
        attendanceEnabledInput,
        maxAttendeesInput,
        removeMaxAttendeesInput,
        locationInput
    )
}

private val UpdateEventData.attendanceEnabledOrNull: Boolean?
    get() =
        when {
            // A removal request wins, so attendance is disabled even when attendance settings are
            // also present.
            removeAttendance == true -> false
            attendance != null -> true
            else -> null
        }
