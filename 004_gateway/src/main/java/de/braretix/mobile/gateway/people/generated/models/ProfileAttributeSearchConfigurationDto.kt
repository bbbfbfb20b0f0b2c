/*
 * Describes how search and display treat one named profile attribute, as seven Boolean flags bound
 * to JSON through Jackson.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The getter annotations keep keys such as isSearchable as written, rather than letting Jackson
 * derive them from the getter names. Only searchFieldId is nullable, and it defaults to null.
 */
data class ProfileAttributeSearchConfigurationDto(
    @JsonProperty("isClickable") @get:JsonProperty("isClickable") val isClickable: Boolean,
    @JsonProperty("isFacetable") @get:JsonProperty("isFacetable") val isFacetable: Boolean,
    @JsonProperty("isPhoneNumber") @get:JsonProperty("isPhoneNumber") val isPhoneNumber: Boolean,
    @JsonProperty("isSearchInFacetSupported") @get:JsonProperty("isSearchInFacetSupported") val isSearchInFacetSupported: Boolean,
    @JsonProperty("isSearchable") @get:JsonProperty("isSearchable") val isSearchable: Boolean,
    @JsonProperty("isTranslated") @get:JsonProperty("isTranslated") val isTranslated: Boolean,
    @JsonProperty("isVisibleOnBadge") @get:JsonProperty("isVisibleOnBadge") val isVisibleOnBadge: Boolean,
    @JsonProperty("name") @get:JsonProperty("name") val name: String,
    @JsonProperty("searchFieldId") @get:JsonProperty("searchFieldId") val searchFieldId: String? = null,
)
