package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.people.model.local.Profile

/**
 * Details on the registration status of multiple users for an event
 *
 * @property attendeeCount number of current attendees
 * @property maxAttendees maximum number of allowed attendees
 * @property attendeePreviews preview of some users that will be attending the event - this is a summary
 *                   that doesn't contain every attending user
 * @property attending Whether the currently logged-in user has registered for the event
 * @property csvExportFileUrl optional download URL to a CSV file with details about attending users
 */
data class EventAttendance(
        val attendeeCount: Int,
        val maxAttendees: Int? = null,
        val attendeePreviews: List<Profile>,
        val attending: Boolean? = null,
        val csvExportFileUrl: String? = null
)
