/*
 * GraphQL input object for changing an event; every field defaults to Optional.Absent.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

/**
 * Apollo leaves Absent fields out of the request, while Optional.Present(null) sends an explicit
 * null.
 */
data class UpdateEventInput(
  val startDate: Optional<kotlin.Long?> = Optional.Absent,
  val endDate: Optional<kotlin.Long?> = Optional.Absent,
  val allDay: Optional<Boolean?> = Optional.Absent,
  val attendanceEnabled: Optional<Boolean?> = Optional.Absent,
  val maxAttendees: Optional<Int?> = Optional.Absent,
  val removeMaxAttendees: Optional<Boolean?> = Optional.Absent,
  val location: Optional<String?> = Optional.Absent,
)
