/*
 * Builds the news configuration from the server fragment, adding values the caller supplies.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.ConfigFragment
import de.braretix.mobile.gateway.news.model.local.Channel
import de.braretix.mobile.gateway.news.model.local.NewsConfig

/**
 * Only commentMaxLength is read from the fragment. The caller supplies the writable channels and
 * the event permission.
 */
internal fun ConfigFragment.toNewsConfig(
    writeableChannels: List<Channel>,
    mayCreateEvents: Boolean,
): NewsConfig {
    return NewsConfig(
        commentMaxLength = validation.validationFragment.commentMaxLength,
        writeableChannels = writeableChannels,
        mayCreateEvents = mayCreateEvents,
    )
}
