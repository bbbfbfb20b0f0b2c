/*
 * Stores message parameters as a string-keyed map, with an optional empty flag that defaults to
 * null.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ErrorModelMessageParams (
  @param:JsonProperty("empty") @get:JsonProperty("empty") val empty: Boolean? = null
) : HashMap<String,Any>()
