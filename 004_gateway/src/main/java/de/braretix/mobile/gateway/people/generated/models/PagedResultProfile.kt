package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents a partial result.
 */
data class PagedResultProfile(
    /**
     * @return Gets the facets. Maps a facet identifier to the collection of values in the result that have that property.
     */
    @JsonProperty("facets") val facets: Map<String, List<String>>,
    /**
     * @return Gets the offset within the total result set.
     */
    @JsonProperty("offset") val offset: Long,
    /**
     * @return Gets the actual rows.
     */
    @JsonProperty("rows") val rows: List<Profile>,
    /**
     * @return Gets the total number of results.
     */
    @JsonProperty("totalCount") val totalCount: Long,
)
