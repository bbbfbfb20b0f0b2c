package de.braretix.mobile.gateway.news.model.local

/**
 * Wrapper for the News Feed
 */
data class Feed(
        val posts: List<Post>
)
