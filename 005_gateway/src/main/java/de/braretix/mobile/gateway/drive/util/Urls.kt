/*
 * Builds relative drive API paths for downloads, image previews, video covers and embedded videos
 * from an id. Each path first strips the drive id type from the id through
 * DriveIdType.removeDriveIdType.
 */
package de.braretix.mobile.gateway.drive.util

import de.braretix.mobile.gateway.drive.model.local.DriveIdType

fun downloadUrl(id: String): String = "/drive/api/documents/${id.toDriveApiDocumentId()}/download"
fun imagePreviewUrl(id: String): String = "/drive/api/previews/image/${id.toDriveApiDocumentId()}"
fun videoCoverUrl(id: String): String = "/drive/api/previews/previewImage/${id.toDriveApiDocumentId()}/latest"
fun videoUrl(id: String): String = "/drive/api/previews/embed/${id.toDriveApiDocumentId()}/latest"

private fun String.toDriveApiDocumentId(): String =
    DriveIdType.removeDriveIdType(this)
