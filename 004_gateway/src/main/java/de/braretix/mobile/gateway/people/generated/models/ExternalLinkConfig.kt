/*
 * Carries three non-nullable strings bound by Jackson to JSON keys of the same names.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ExternalLinkConfig(
    @JsonProperty("description") val description: String,
    @JsonProperty("id") val id: String,
    @JsonProperty("placeholderUri") val placeholderUri: String,
)
