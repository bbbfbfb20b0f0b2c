/*
 * GraphQL text that MarkFeedAsReadMutation sends, calling markAllPostsAsRead with no arguments.
 */
package de.braretix.mobile.gateway.generated

public const val MARK_FEED_AS_READ_MUTATION: String =
    "mutation MarkFeedAsReadMutation{\n    markAllPostsAsRead\n}"
