/*
 * Response wrapper holding a single document's details.
 */
package de.braretix.mobile.gateway.drive.model.remote

internal data class ApiDocumentDetails(val document: ApiDocument)
