/*
 * Captures List<DriveId.Attachment> as a type token, which keeps the element type that List::class
 * alone would erase.
 */
package de.braretix.mobile.gateway.drive.service

import de.braretix.mobile.gateway.drive.model.local.DriveId

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceSetVideoTeaserInlinedUploadClosure : ParameterizedTypeReference<List<DriveId.Attachment>>()
