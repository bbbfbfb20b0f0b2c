/*
 * One page of search hits plus the total number of matches.
 */
package de.braretix.mobile.gateway.search.model.local

data class SearchResult(
    val totalItemCount: Int,
    val items: List<SearchResultItem>
)
