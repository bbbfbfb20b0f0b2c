/*
 * Holds a link's description and uri as plain strings; the uri is neither parsed nor checked here.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ValidExternalLink(
    @param:JsonProperty("description") @get:JsonProperty("description") val description: String,
    @param:JsonProperty("uri") @get:JsonProperty("uri") val uri: String,
)
