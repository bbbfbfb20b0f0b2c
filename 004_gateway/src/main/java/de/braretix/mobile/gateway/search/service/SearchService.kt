/*
 * Builds a search request scoped to the caller's tenant and profile, then fetches search hits and
 * the available apps' colors in two async jobs. The colors are combined with the search response
 * to produce the SearchResult. runBlocking makes the call synchronous for the Spring caller. Both
 * jobs are awaited before mapping, so an exception from either job leaves the method.
 */
package de.braretix.mobile.gateway.search.service

import de.braretix.mobile.gateway.app.model.remote.ApiApp
import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.search.model.local.SearchResult
import de.braretix.mobile.gateway.search.model.remote.toSearchResult
import de.braretix.mobile.gateway.toro.service.ToroApiGatewayService
import de.braretix.search.shared.SearchServiceInternalConnector
import de.braretix.search.shared.model.ProfileId
import de.braretix.search.shared.model.SearchParam
import de.braretix.search.shared.model.SortBy
import de.braretix.search.shared.model.SortDirection
import de.braretix.search.shared.model.TenantId
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.springframework.stereotype.Service

@Service
class SearchService(
    private val toroApiGatewayService: ToroApiGatewayService,
    private val searchServiceInternalConnector: SearchServiceInternalConnector,
) {

    fun getSearchResult(query: String, offset: Int, limit: Int, authContext: AuthorizationContext): SearchResult = runBlocking {
        // offset and limit become from and size, and sorting is fixed to descending score; for
        // example, offset 20 with limit 10 requests hits 21 to 30 by relevance.
        val searchParam = SearchParam(
            tenantId = TenantId.fromCanonicalId(authContext.tenantId),
            profileId = ProfileId.fromCanonicalId(authContext.profileId),
            q = query,
            from = offset,
            size = limit,
            sortBy = SortBy.SCORE,
            sortDirection = SortDirection.DESC,
        )

        // search and app color lookup run concurrently
        val searchResponseJob = async {
            searchServiceInternalConnector.search(searchParam)
        }
        val appColorsJob = async {
            // The with(ApiApp) scope makes toCoreAppColors callable on the list of available apps.
            with(ApiApp) { toroApiGatewayService.getAvailableApps().toCoreAppColors() }
        }

        // Both results must be present before toSearchResult runs, because the mapping needs the
        // colors.
        val searchResponse = searchResponseJob.await()
        val appColors = appColorsJob.await()

        searchResponse.toSearchResult(appColors)
    }
}
