/*
 * Holds a comment's text, its quillDelta string and an optional attachmentId.
 */
package de.braretix.mobile.gateway.news.model

data class CommentContent(
    val text: String,
    val quillDelta: String,
    val attachmentId: String?
)
