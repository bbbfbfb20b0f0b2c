/*
 * Captures ApiShares as a runtime type token, so Spring can bind a response body to it.
 */
package de.braretix.mobile.gateway.drive.service

import de.braretix.mobile.gateway.drive.model.remote.ApiShares

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceGetSharesInlinedGetClosure : ParameterizedTypeReference<ApiShares>()
