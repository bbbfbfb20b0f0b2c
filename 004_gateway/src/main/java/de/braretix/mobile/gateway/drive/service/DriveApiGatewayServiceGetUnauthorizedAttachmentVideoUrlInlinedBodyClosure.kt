/*
 * Captures String? as a type token, though the Java generic signature records it as plain String.
 */
package de.braretix.mobile.gateway.drive.service

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceGetUnauthorizedAttachmentVideoUrlInlinedBodyClosure : ParameterizedTypeReference<String?>()
