/*
 * Captures Unit as a runtime type token through Spring's ParameterizedTypeReference.
 */
package de.braretix.mobile.gateway.drive.service

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceUnsubscribeFromShareInlinedPostClosure : ParameterizedTypeReference<Unit>()
