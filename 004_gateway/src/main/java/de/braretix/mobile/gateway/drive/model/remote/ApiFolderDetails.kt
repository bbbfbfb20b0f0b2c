/*
 * Converts a folder listing response into FolderDetails. The contained documents are mapped with
 * the caller's URL builders. The folder itself is taken from the last entry of the document path,
 * and the reported document count is passed through unchanged.
 */
package de.braretix.mobile.gateway.drive.model.remote

import de.braretix.mobile.gateway.drive.model.local.DocumentActions
import de.braretix.mobile.gateway.drive.model.local.DriveId
import de.braretix.mobile.gateway.drive.model.local.Folder
import de.braretix.mobile.gateway.drive.model.local.FolderDetails
import de.braretix.mobile.gateway.drive.model.remote.ApiDocument.Companion.toDocuments

internal data class ApiFolderDetails(val documents: List<ApiDocument>, val documentPath: ApiDocumentPath, val numberOfDocs: Int) {

    companion object {

        fun ApiFolderDetails.toFolderDetails(
                getFolderUrl: (item: String) -> String,
                getFileUrl: (path: String, item: String) -> String
        ): FolderDetails {
            val documentList = documents.toDocuments(getFolderUrl, getFileUrl)
            return FolderDetails(folderOf(getFolderUrl), documentList, numberOfDocs)
        }

        private fun ApiFolderDetails.folderOf(getUrl: (item: String) -> String): Folder = with(documentPath.path) {
            // An empty path throws, with the root item named in the message.
            val folder = lastOrNull() ?: throw RuntimeException("Unable to load folder with root: " + documentPath.rootItem)
            // A one-entry path means the folder is the root, so the root item's name is used; with
            // path [A, B] the name comes from B.
            val hasParent = size > 1

            Folder(
                    DriveId.DriveDocument(folder.id),
                    name = if (hasParent) folder.name else documentPath.rootItem.name,
                    mayWrite = folder.allowedActions.contains(DocumentActions.DOCUMENT_WRITE),
                    url = getUrl(folder.id)
            )
        }

    }

}
