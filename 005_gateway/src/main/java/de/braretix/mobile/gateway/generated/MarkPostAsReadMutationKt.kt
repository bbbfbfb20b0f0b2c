/*
 * GraphQL text that MarkPostAsReadMutation sends; its $id variable fills the postId argument of
 * markPostAsRead.
 */
package de.braretix.mobile.gateway.generated

public const val MARK_POST_AS_READ_MUTATION: String =
    "mutation MarkPostAsReadMutation(\$id: PostId!) {\n    markPostAsRead(postId: \$id)\n}"
