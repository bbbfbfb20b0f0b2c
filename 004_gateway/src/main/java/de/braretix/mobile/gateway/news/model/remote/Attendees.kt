/*
 * Maps attendee query results to profiles through each attendee's news profile fragment.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.EventAttendeesQuery
import de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment
import de.braretix.mobile.gateway.people.model.local.Profile

internal fun List<EventAttendeesQuery.Attendee>.toProfiles(): List<Profile> = map {
    it.newsProfileFragment.toProfile()
}

/**
 * Previews keep only the first three attendees in list order; shorter lists pass through whole.
 */
internal fun List<EventAttendanceFragment.Attendee>.toAttendeePreviews() = take(3).map {
    it.newsProfileFragment.toProfile()
}
