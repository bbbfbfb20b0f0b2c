/*
 * Read-only attachment shape plus a lookup by raw string id.
 */
package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.drive.model.local.DriveId

sealed interface Attachment {
    val id: DriveId.Attachment
    val fileName: String
    val type: AttachmentType
    val mimeType: String
    val size: Int
    val downloadUrl: String

    companion object {
        fun List<Attachment>.findById(id: String?): Attachment? {
            // A null id returns null without scanning; otherwise the first entry whose id ==
            // DriveId.Attachment(id) is returned.
            return id?.let { attachmentId ->
                firstOrNull {
                    it.id == DriveId.Attachment(attachmentId)
                }
            }
        }
    }
}
