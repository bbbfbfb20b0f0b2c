/*
 * Bundles a folder with a list of documents and a separately held total count.
 */
package de.braretix.mobile.gateway.drive.model.local

data class FolderDetails(
  val folder: Folder,
  val documents: List<Document>,
  val totalNumberOfDocuments: Int
)
