/*
 * Holds news settings built from a generated config fragment plus values supplied by the caller.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment

data class NewsConfig(
    val commentMaxLength: Int,
    val writeableChannels: List<Channel>,
    val mayCreateEvents: Boolean,
) {
    companion object {
        /**
         * Only commentMaxLength comes from the fragment's validation; the channels and event
         * permission are passed through unchanged.
         */
        fun ConfigFragment.toNewsConfig(
            writeableChannels: List<Channel>,
            mayCreateEvents: Boolean
        ) =
            NewsConfig(
                validation.validationFragment.commentMaxLength,
                writeableChannels,
                mayCreateEvents,
            )
    }
}
