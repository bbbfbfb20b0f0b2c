/*
 * Carries the description and URI of a new link as two required JSON strings.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateLinkDto (
  @param:JsonProperty("description") @get:JsonProperty("description") val description: kotlin.String,
  @param:JsonProperty("uri") @get:JsonProperty("uri") val uri: kotlin.String
)
