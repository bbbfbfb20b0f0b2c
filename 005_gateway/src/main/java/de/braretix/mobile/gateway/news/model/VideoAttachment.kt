/*
 * Describes a video attachment with a cover image URL and a video URL, and always reports VIDEO as
 * its type; isCover defaults to false.
 */
package de.braretix.mobile.gateway.news.model

data class VideoAttachment(
        override val id: String,
        override val fileName: String,
        override val mimeType: String,
        override val size: Int,
        override val downloadUrl: String,
        val coverImageUrl: String,
        val videoUrl: String,
        val isCover: Boolean = false
) : Attachment {
    override val type: AttachmentType
        get() = AttachmentType.VIDEO
}
