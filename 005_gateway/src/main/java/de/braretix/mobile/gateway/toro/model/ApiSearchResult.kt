/*
 * Holds one page of search teasers with its offset, count, total and query.
 */
package de.braretix.mobile.gateway.toro.model

data class ApiSearchResult(
    val offset: Int,
    val count: Int,
    val numberOfResults: Int,
    val searchQuery: String?,
    val teasers: List<ApiSearchResultTeaser>
)
