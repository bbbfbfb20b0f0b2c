package de.braretix.mobile.gateway.drive.model.local

/**
 * Body of a request to add a folder; the parent folder is named by the path.
 */
data class AddFolderData(
    val name: String,
)
