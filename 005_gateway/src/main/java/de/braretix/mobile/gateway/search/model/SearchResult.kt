/*
 * Converts a shared search response into the gateway's result model. Hits are kept only when their
 * lowercased app name has an entry in the supplied color map.
 */
package de.braretix.mobile.gateway.search.model

import de.braretix.search.shared.model.SearchResponse

data class SearchResult(
    val totalItemCount: Int,
    val items: List<SearchResultItem>
) {
    companion object {
        /**
         * The Long total is clamped before narrowing, so 3000000000 becomes 2147483647 instead of
         * wrapping; it is not reduced for hits dropped by the color filter.
         */
        fun SearchResponse.toSearchResult(appColors: Map<String, String>): SearchResult {
            return SearchResult(
                totalItemCount = totalCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
                items = results.mapNotNull { result ->
                    appColors[SearchResultItem.getAppId(result)]
                        ?.let { appColor ->
                            SearchResultItem.run { result.toSearchResultItem(appColor) }
                        }
                }
            )
        }
    }
}
