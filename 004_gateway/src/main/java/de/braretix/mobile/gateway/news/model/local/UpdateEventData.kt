package de.braretix.mobile.gateway.news.model.local

import java.util.Date

/**
 * Holds information to update an existing news post.
 * @property startDate The new start date of the event. If not specified, the start date will not be changed.
 * @property endDate The new end date of the event. If not specified, the end date will not be changed.
 * @property allDay When TRUE, the event will be changed to an all-day event. If FALSE, the event will be changed to a custom time event.
 * @property location The new location of the event. If not specified, the location will not be changed.
 * @property removeAttendance When TRUE the whole configuration for attendance will be removed from the event.
 * @property attendance The new configuration for attendance. If not specified, the existing configuration will not be updated.
 * This configuration will be ignored if removeAttendance is set to TRUE.
 */
data class UpdateEventData constructor(
    val startDate: Date? = null,
    val endDate: Date? = null,
    val allDay: Boolean? = null,
    val location: String? = null,
    val removeAttendance: Boolean? = null,
    val attendance: UpdateEventAttendanceConfigurationData? = null
)
