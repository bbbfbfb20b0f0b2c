/*
 * Maps documents received from the remote drive API into local Document models. The list and
 * details-wrapper extensions both delegate to one private per-item conversion, which copies the
 * plain fields, turns the allowed-action list into write and delete flags, and derives every URL.
 * The caller supplies two URL builders: folders are passed to the folder builder with their own
 * id, files to the file builder with parent folder id and own id.
 */
package de.braretix.mobile.gateway.drive.model.remote

import de.braretix.mobile.gateway.drive.model.local.Document
import de.braretix.mobile.gateway.drive.model.local.DocumentActions
import de.braretix.mobile.gateway.drive.model.local.DocumentType
import de.braretix.mobile.gateway.drive.model.local.DriveId
import de.braretix.mobile.gateway.drive.util.downloadUrl
import de.braretix.mobile.gateway.drive.util.imageUrl
import de.braretix.mobile.gateway.drive.util.videoCoverUrl
import de.braretix.mobile.gateway.drive.util.videoUrl

internal data class ApiDocument(val id: String,
                                val name: String,
                                val documentType: DocumentType,
                                val parentFolderId: String?,
                                val size: Int?,
                                val mimeType: String?,
                                val allowedActions: List<DocumentActions>) {

    companion object {

        private fun ApiDocument.isFolder() = documentType == DocumentType.FOLDER

        /**
         * A missing MIME type counts as neither image nor video, so such a file gets no preview or
         * stream URL.
         */
        private fun ApiDocument.isImage() = mimeType?.startsWith("image/") ?: false

        private fun ApiDocument.isVideo() = mimeType?.startsWith("video/") ?: false

        /**
         * Images preview through their image URL and videos through a cover URL; for example, MIME
         * type "video/mp4" yields videoCoverUrl(id), and other types yield null.
         */
        private fun previewUrl(item: ApiDocument): String? = when {
            item.isImage() -> imageUrl(item.id)
            item.isVideo() -> videoCoverUrl(item.id)
            else -> null
        }

        private fun videoStreamUrl(item: ApiDocument) = when {
            item.isVideo() -> videoUrl(item.id)
            else -> null
        }

        /**
         * Folders have no download URL, while every other item gets one whatever its MIME type.
         */
        private fun downloadUrl(item: ApiDocument) = when {
            item.isFolder() -> null
            else -> downloadUrl(item.id)
        }

        private fun ApiDocument.url(getFolderUrl: (item: String) -> String,
                                    getFileUrl: (path: String, item: String) -> String): String =
            if (isFolder())
                getFolderUrl(id)
            else
                getFileUrl(parentFolderId ?: "", id)

        fun List<ApiDocument>.toDocuments(
                getFolderUrl: (item: String) -> String,
                getFileUrl: (path: String, item: String) -> String
        ) = map { it.toDocument(getFolderUrl, getFileUrl) }

        fun ApiDocumentDetails.toDocument(
                getFolderUrl: (item: String) -> String,
                getFileUrl: (path: String, item: String) -> String
        ) = document.toDocument(getFolderUrl, getFileUrl)

        private fun ApiDocument.toDocument(getFolderUrl: (item: String) -> String,
                                           getFileUrl: (path: String, item: String) -> String) = Document(
                DriveId.DriveDocument(id),
                name,
                documentType,
                size,
                mimeType,
                allowedActions.contains(DocumentActions.DOCUMENT_WRITE),
                allowedActions.contains(DocumentActions.DOCUMENT_DELETE),
                url = url(getFolderUrl, getFileUrl),
                downloadUrl = downloadUrl(this),
                previewUrl = previewUrl(this),
                videoStreamUrl = videoStreamUrl(this)
        )

    }

}
