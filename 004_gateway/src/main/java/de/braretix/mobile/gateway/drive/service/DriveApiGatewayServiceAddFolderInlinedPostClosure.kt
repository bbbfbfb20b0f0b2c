/*
 * Captures String as a runtime type token by subclassing Spring's ParameterizedTypeReference.
 */
package de.braretix.mobile.gateway.drive.service

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceAddFolderInlinedPostClosure : ParameterizedTypeReference<String>()
