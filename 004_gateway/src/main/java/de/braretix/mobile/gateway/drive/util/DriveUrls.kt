/*
 * Builds relative Drive API paths for document download, image and video previews, app icons and
 * video covers, each from an id passed through DriveIdType's removeDriveIdType. All paths start
 * with DRIVE_API_BASE except the one from accessTokenForVideo.
 */
package de.braretix.mobile.gateway.drive.util

import de.braretix.mobile.gateway.drive.model.local.DriveIdType

private const val DRIVE_API_BASE = "/drive/api"

fun downloadUrl(id: String) = "$DRIVE_API_BASE/documents/${toDriveApiDocumentId(id)}/download"

fun imageUrl(id: String) = "$DRIVE_API_BASE/previews/image/${toDriveApiDocumentId(id)}"

fun videoUrl(id: String) = "$DRIVE_API_BASE/previews/embed/${toDriveApiDocumentId(id)}/latest"

fun appIconUrl(id: String) = "$DRIVE_API_BASE/previews/previewImage/${toDriveApiDocumentId(id)}/appIcon"

/**
 * This path has no base prefix and calls removeDriveIdType inline instead of through
 * toDriveApiDocumentId.
 */
fun accessTokenForVideo(documentId: String) = "/previews/preview/${with(DriveIdType) { documentId.removeDriveIdType() }}/accessToken"

/**
 * The token is inserted as given, without removeDriveIdType.
 */
fun unauthenticatedVideoUrl(accessToken: String) = "$DRIVE_API_BASE/unauthenticated/previewVideoFile/$accessToken"

fun videoCoverUrl(id: String) = "$DRIVE_API_BASE/previews/previewImage/${toDriveApiDocumentId(id)}/latest"

private fun toDriveApiDocumentId(id: String) = with(DriveIdType) { id.removeDriveIdType() }
