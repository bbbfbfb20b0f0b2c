/*
 * Converts a search service response into the gateway's page model, keeping only hits whose app
 * has an entry in the supplied color map.
 */
package de.braretix.mobile.gateway.search.model.remote

import de.braretix.mobile.gateway.search.model.local.SearchResult
import de.braretix.search.shared.model.SearchResponse

fun SearchResponse.toSearchResult(appColors: Map<String, String>): SearchResult {
    // A total above Int.MAX_VALUE is clamped, e.g. 3000000000 becomes 2147483647; dropped hits are
    // not subtracted from it.
    return SearchResult(
        totalItemCount = totalCount.coerceAtMost(Int.MAX_VALUE.toLong()).toInt(),
        items = results.mapNotNull { result ->
            appColors[result.appId]?.let { appColor ->
                result.toSearchResultItem(appColor)
            }
        }
    )
}
