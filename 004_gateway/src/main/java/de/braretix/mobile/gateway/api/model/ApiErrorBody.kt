/*
 * Holds an error response's message, type and code; Jackson ignores unknown JSON fields when
 * reading it.
 */
package de.braretix.mobile.gateway.api.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiErrorBody(
    val errorMessage: String?,
    val errorType: String?,
    val errorCode: String?
)
