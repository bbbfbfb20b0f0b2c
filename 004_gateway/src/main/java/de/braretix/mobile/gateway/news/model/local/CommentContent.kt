/*
 * Comment body: plain text, required Quill delta, optional attachment ID and alt text.
 */
package de.braretix.mobile.gateway.news.model.local

data class CommentContent(

    val text: String,

    val quillDelta: String,

    val attachmentId: String?,

    val altText: String?

)
