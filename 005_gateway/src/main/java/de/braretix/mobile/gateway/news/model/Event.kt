/*
 * Holds a post's event dates, export permission and ICS export URL, built from a
 * PostEventFragment.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment
import de.braretix.mobile.gateway.util.toDate

import java.util.Date

data class Event(
    val startDate: Date,
    val endDate: Date,
    val mayExport: Boolean,
    val icsExportFileUrl: String
) {
    companion object {
        /**
         * The caller passes mayExport in rather than it being read from the fragment, and both
         * date fields go through toDate.
         */
        fun PostEventFragment.toEvent(
            mayExport: Boolean,
        ): Event {
            return Event(
                startDate = startDate.toDate(),
                endDate = endDate.toDate(),
                mayExport = mayExport,
                icsExportFileUrl = icsExportFileUrl
            )
        }
    }
}
