/*
 * A document attachment carrying file name, MIME type, size and download URL, whose type is fixed
 * to DOCUMENT.
 */
package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.drive.model.local.DriveId

data class DocumentAttachment (
    override val id: DriveId.Attachment,
    override val fileName: String,
    override val mimeType: String,
    override val size: Int,
    override val downloadUrl: String // The URL, to download the file
) : Attachment {
    /**
     * Computed getter, so the type is never a constructor argument.
     */
    override val type: AttachmentType
        get() = AttachmentType.DOCUMENT
}
