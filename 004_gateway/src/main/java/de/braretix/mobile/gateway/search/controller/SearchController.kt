/*
 * Exposes GET /search, which reads the query text and optional paging values and passes them, with
 * the caller's authorization context, unchanged to SearchService, returning its SearchResult as
 * the response body.
 */
package de.braretix.mobile.gateway.search.controller

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.search.model.local.SearchResult
import de.braretix.mobile.gateway.search.service.SearchService
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/search")
class SearchController(
    private val searchService: SearchService
) {

    /**
     * query is required, so Spring rejects a request without it; leaving out offset and limit asks
     * for the first 15 hits.
     */
    @GetMapping("")
    fun search(
        @RequestParam("query") query: String,
        @RequestParam("offset", defaultValue = "0") offset: Int,
        @RequestParam("limit", defaultValue = "15") limit: Int,
        authContext: AuthorizationContext
    ): SearchResult {
        return searchService.getSearchResult(query, offset, limit, authContext)
    }
}
