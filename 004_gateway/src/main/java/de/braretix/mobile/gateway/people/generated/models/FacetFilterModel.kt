/*
 * Pairs an id string with a value string, each bound by Jackson to its same-named JSON key.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class FacetFilterModel(
    @JsonProperty("id") val id: String,
    @JsonProperty("value") val value: String,
)
