/*
 * Attendance settings for a new event; maxAttendees defaults to null.
 */
package de.braretix.mobile.gateway.news.model.local

data class AddEventAttendanceData(
  public val maxAttendees: Int? = null,
)
