/*
 * Folder ancestry as a list of documents plus the drive's root item.
 */
package de.braretix.mobile.gateway.drive.model.remote

internal data class ApiDocumentPath(val path: List<ApiDocument>, val rootItem: ApiRootItem)
