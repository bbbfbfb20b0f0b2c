/*
 * Describes an error reply: a fixed error code, a map of message parameters and a UUID, all mapped
 * to JSON.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

data class ErrorModel (
  @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: de.braretix.mobile.gateway.people.generated.models.ErrorModel.ErrorCode,
  @param:JsonProperty("messageParams") @get:JsonProperty("messageParams") val messageParams: de.braretix.mobile.gateway.people.generated.models.ErrorModelMessageParams,
  @param:JsonProperty("uuid") @get:JsonProperty("uuid") val uuid: java.util.UUID
) {
  @Suppress("unused")
  enum class ErrorCode(@get:JsonValue val value: String) {
    @JsonProperty("UNKNOWN") UNKNOWN("UNKNOWN"),
    @JsonProperty("PERMISSION_DENIED") PERMISSION_DENIED("PERMISSION_DENIED"),
    @JsonProperty("NOT_FOUND") NOT_FOUND("NOT_FOUND"),
    @JsonProperty("BAD_REQUEST") BAD_REQUEST("BAD_REQUEST"),
    @JsonProperty("CONFLICT") CONFLICT("CONFLICT")
  }
}
