/*
 * Event input: start and end dates, an all-day flag, and optional location and attendance.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class AddEventData(
  val startDate: Date,
  val endDate: Date,
  val allDay: Boolean,
  val location: String? = null,
  val attendance: AddEventAttendanceData? = null,
)
