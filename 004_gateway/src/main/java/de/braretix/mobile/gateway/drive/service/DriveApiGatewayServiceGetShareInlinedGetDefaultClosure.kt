/*
 * Captures ApiShare as a runtime type token, so Spring can bind a response body to it.
 */
package de.braretix.mobile.gateway.drive.service

import de.braretix.mobile.gateway.drive.model.remote.ApiShare

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceGetShareInlinedGetDefaultClosure : ParameterizedTypeReference<ApiShare>()
