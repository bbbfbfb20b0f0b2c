/*
 * Converts local event data into the generated GraphQL AddEventInput, turning start and end dates
 * into epoch seconds.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional

import de.braretix.mobile.gateway.news.generated.type.AddEventInput
import de.braretix.mobile.gateway.news.model.local.AddEventData
import de.braretix.mobile.gateway.util.toEpochSecond

internal fun AddEventData.toAddEventInput() = AddEventInput(
    startDate = startDate.toEpochSecond(),
    endDate = endDate.toEpochSecond(),
    allDay = allDay,
    attendanceEnabled = (attendance != null),
    maxAttendees = Optional.presentIfNotNull(attendance?.maxAttendees),
    location = Optional.presentIfNotNull(location),
)
