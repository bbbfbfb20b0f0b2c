/*
 * Holds event attendance data: a count, the attendee list, an optional maximum, the attending
 * value and a CSV export URL.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Attendance
import de.braretix.mobile.gateway.news.generated.type.EventAttendance

data class EventAttendanceFragment(
  val attendeeCount: Int,
  val attendees: List<Attendee>,
  val maxAttendees: Int?,
  val attending: Attendance,
  val csvExportFileUrl: String
) : EventAttendance.Data {
  data class Attendee(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment
  )
}
