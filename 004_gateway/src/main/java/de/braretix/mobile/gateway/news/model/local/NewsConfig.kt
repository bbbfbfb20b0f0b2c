package de.braretix.mobile.gateway.news.model.local

/**
 * Configuration data for the news api
 *
 * @property commentMaxLength Maximum length of a new comment
 * @property writeableChannels Channels that the currently logged in user may write to
 * @property mayCreateEvents Whether the currently logged in user has permissions to create events
 */
data class NewsConfig(
        val commentMaxLength: Int,
        val writeableChannels: List<Channel>,
        val mayCreateEvents: Boolean
)
