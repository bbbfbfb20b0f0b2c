package de.braretix.mobile.gateway.news.model.local

import java.util.Date

/**
 * An event attached to a Post
 *
 * @property startDate The date when the event is supposed to begin
 * @property endDate The date when the event is supposed to end
 * @property allDay Whether the event last 24h and does not have a specific time of day
 * @property location Optional location of the event
 * @property icsExportFileUrl optional download URL to a .ics file (RFC 5545)
 * @property mayAttend Whether the currently logged-in user has permissions to attend to the event
 * @property attendance optional details about other people's attendance
 */
data class Event(
        val startDate: Date,
        val endDate: Date,
        val allDay: Boolean,
        val location: String? = null,
        val icsExportFileUrl: String? = null,
        val mayAttend: Boolean,
        val attendance: EventAttendance? = null
)
