/*
 * Holds an event's start and end Long values, all-day flag, nullable location, icsExportFileUrl
 * and nullable Attendance, which pairs a __typename with an EventAttendanceFragment.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Event

data class PostEventFragment(
  val startDate: Long,
  val endDate: Long,
  val allDay: Boolean,
  val location: String?,
  val icsExportFileUrl: String,
  val attendance: Attendance?
) : Event.Data {
  data class Attendance(
    val __typename: String,
    val eventAttendanceFragment: EventAttendanceFragment
  )
}
