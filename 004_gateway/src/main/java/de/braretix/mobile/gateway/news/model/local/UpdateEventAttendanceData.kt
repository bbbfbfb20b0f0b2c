package de.braretix.mobile.gateway.news.model.local

/**
 * Holds information to update the attendance of a user at the specified event.
 * @property attending TRUE, if user will attend at the event, otherwise false.
 */
data class UpdateEventAttendanceData(
    val attending: Boolean? = null
)
