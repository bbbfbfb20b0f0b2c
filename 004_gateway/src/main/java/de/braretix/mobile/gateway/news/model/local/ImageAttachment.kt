package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.drive.model.local.DriveId

/**
 * An image attachment
 *
 * @property isCover indicates whether this image is the cover image
 */
data class ImageAttachment(
        override val id: DriveId.Attachment,
        override val fileName: String,
        override val mimeType: String,
        override val size: Int,
        override val downloadUrl: String,
        val previewUrl: String,
        val altText: String? = null,
        val isCover: Boolean = false
) : Attachment{
    /**
     * Computed on each read instead of passed in, so every ImageAttachment always reports IMAGE
     * and callers can't build one with a mismatched type.
     */
    override val type: AttachmentType
        get() = AttachmentType.IMAGE
}
