/*
 * Holds a nullable error message bound to the JSON field "message".
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

public data class ErrorResponse(
    @param:JsonProperty("message") @get:JsonProperty("message") public val message: kotlin.String?
) {

}
