/*
 * Holds one drive entry, a file or folder, with its permissions and the URLs for fetching it.
 */
package de.braretix.mobile.gateway.drive.model.local

data class Document(
    val id: DriveId.DriveDocument,
    val name: String,
    val type: DocumentType,
    val size: Int?,
    val mimeType: String?,
    val mayWrite: Boolean,
    val mayDelete: Boolean,
    val url: String,
    val downloadUrl: String?,
    val previewUrl: String?,
    val videoStreamUrl: String?
)
