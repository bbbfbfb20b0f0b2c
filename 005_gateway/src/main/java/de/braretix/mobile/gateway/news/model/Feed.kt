/*
 * Wraps the list of posts that make up one feed.
 */
package de.braretix.mobile.gateway.news.model

data class Feed(
    val posts: List<Post>
)
