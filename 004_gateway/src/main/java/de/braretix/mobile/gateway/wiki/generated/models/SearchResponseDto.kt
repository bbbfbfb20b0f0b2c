/*
 * Pairs a list of search results with a separate Long totalCount, each bound by Jackson to its
 * same-named JSON key.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

@Suppress("unused")
data class SearchResponseDto(
    @param:JsonProperty("results")
    @get:JsonProperty("results")
    val results: List<SearchResultDto>,
    @param:JsonProperty("totalCount")
    @get:JsonProperty("totalCount")
    val totalCount: Long
)
