/*
 * Converts event attendance data from the server into the local model.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment
import de.braretix.mobile.gateway.news.model.local.EventAttendance

/**
 * When mayExport is false, the CSV export URL is set to null, whatever the server sent.
 */
internal fun EventAttendanceFragment.toEventAttendance(mayExport: Boolean): EventAttendance {
    return EventAttendance(
        attendeeCount = attendeeCount,
        maxAttendees = maxAttendees,
        attendeePreviews = attendees.toAttendeePreviews(),
        attending = attending.toEventAttending(),
        csvExportFileUrl = csvExportFileUrl
            .takeIf { mayExport }
    )
}
