/*
 * Request payload for creating a folder; the factory unwraps the parent drive id and always sets
 * the type to FOLDER.
 */
package de.braretix.mobile.gateway.drive.model.remote

import de.braretix.mobile.gateway.drive.model.local.DocumentType
import de.braretix.mobile.gateway.drive.model.local.DriveId

internal data class ApiAddFolderData(val parentId: String, val name: String, val type: DocumentType) {

    companion object {
        fun apiAddFolderDataOf(parentId: DriveId.DriveDocument, name: String) = ApiAddFolderData(parentId.id, name, DocumentType.FOLDER)
    }

}
