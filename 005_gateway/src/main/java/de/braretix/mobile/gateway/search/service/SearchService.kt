/*
 * Exposes search as a blocking call: the calling thread waits in runBlocking while
 * SearchServiceGetSearchResultClosure runs with the query, paging values, auth context and this
 * service.
 */
package de.braretix.mobile.gateway.search.service

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.search.model.local.SearchResult
import de.braretix.mobile.gateway.toro.service.ToroApiGatewayService
import de.braretix.search.shared.SearchServiceInternalConnector
import kotlinx.coroutines.runBlocking
import org.springframework.stereotype.Service

@Service
class SearchService(
  private val toroApiGatewayService: ToroApiGatewayService,
  private val searchServiceInternalConnector: SearchServiceInternalConnector,
) {
  /**
   * Offset and limit are passed through unchanged, and the caller is blocked until the closure
   * yields a SearchResult.
   */
  fun getSearchResult(
    query: String,
    offset: Int,
    limit: Int,
    authContext: AuthorizationContext
  ): SearchResult = runBlocking(block = SearchServiceGetSearchResultClosure(authContext, query, offset, limit, this))
}
