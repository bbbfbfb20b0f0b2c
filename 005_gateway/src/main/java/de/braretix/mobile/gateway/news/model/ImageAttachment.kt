/*
 * Image attachment metadata with a preview URL, optional alt text and a cover flag.
 */
package de.braretix.mobile.gateway.news.model

data class ImageAttachment(
    override val id: String,
    override val fileName: String,
    override val mimeType: String,
    override val size: Int,
    override val downloadUrl: String,
    val previewUrl: String,
    val altText: String?,
    val isCover: Boolean = false,
) : Attachment {
    /**
     * Always IMAGE; no constructor argument can set another type.
     */
    override val type: AttachmentType
        get() = AttachmentType.IMAGE
}
