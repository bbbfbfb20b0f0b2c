/*
 * Describes a video attachment that adds preview and stream URLs, optional alt text and a cover
 * flag to the shared Attachment fields.
 */
package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.drive.model.local.DriveId

data class VideoAttachment(
    override val id: DriveId.Attachment,
    override val fileName: String,
    override val mimeType: String,
    override val size: Int,
    override val downloadUrl: String,
    val previewUrl: String,
    val videoStreamUrl: String,
    val altText: String?,
    val isCover: Boolean = false,
) : Attachment {
    /**
     * Always VIDEO, whatever mimeType holds.
     */
    override val type: AttachmentType
        get() = AttachmentType.VIDEO
}
