/*
 * Captures ApiFolderDetails as a runtime type token, so Spring can bind a response body to that
 * class.
 */
package de.braretix.mobile.gateway.drive.service

import de.braretix.mobile.gateway.drive.model.remote.ApiFolderDetails

import org.springframework.core.ParameterizedTypeReference

internal class DriveApiGatewayServiceGetFolderDetailsInlinedGetClosure : ParameterizedTypeReference<ApiFolderDetails>()
