/*
 * Captures DriveId.DriveDocument as a runtime type token, so Spring can bind a response body to
 * it.
 */
package de.braretix.mobile.gateway.drive.service

import de.braretix.mobile.gateway.drive.model.local.DriveId

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceUploadToFolderInlinedUploadClosure : ParameterizedTypeReference<DriveId.DriveDocument>()
