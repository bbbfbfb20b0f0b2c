/*
 * Share with its typed id, name, root folder id and subscription flag.
 */
package de.braretix.mobile.gateway.drive.model.local

data class Share(
  val id: DriveId.Share,
  val name: String,
  val rootFolderId: DriveId.DriveDocument,
  val subscribed: Boolean
)
