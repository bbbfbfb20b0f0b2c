/*
 * Search result list paired with a totalCount.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Nothing here ties totalCount to the size of results.
 */
data class SearchResponse(

    @get:JsonProperty("results") val results: List<SearchResult>,

    @get:JsonProperty("totalCount") val totalCount: Long

)
