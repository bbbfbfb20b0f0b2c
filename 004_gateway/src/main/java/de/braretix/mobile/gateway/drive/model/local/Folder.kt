/*
 * Folder addressed by a drive document id, with name, write permission and URL.
 */
package de.braretix.mobile.gateway.drive.model.local

data class Folder(
  val id: DriveId.DriveDocument,
  val name: String,
  val mayWrite: Boolean,
  val url: String
)
