/*
 * Fetches profile suggestions from a remote people API. The client is built once from the
 * configured base URL. suggestProfiles sends the query, offset, limit and the PROFILE search type
 * to /search/names and returns only the response's rows.
 */
package de.braretix.mobile.gateway.people.service

import de.braretix.mobile.gateway.people.model.remote.PeopleApiProfile
import de.braretix.mobile.gateway.people.model.remote.PeopleApiProfiles
import de.braretix.mobile.gateway.people.model.remote.PeopleApiSearchType
import de.braretix.mobile.gateway.util.get
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.client.RestClient

@Service
class PeopleApiGatewayService(
    @Value("\${just.people.api.url}") private val peopleApiUrl: String,
    restClientBuilder: RestClient.Builder
) {

    private val client = restClientBuilder.baseUrl(peopleApiUrl).build()

    fun suggestProfiles(query: String?, offset: Int, limit: Int): List<PeopleApiProfile> {
        // The query may be null and goes into the map as is; offset and limit are not checked
        // here.
        val params = mapOf(
            "query" to query,
            "offset" to offset,
            "limit" to limit,
            "type" to PeopleApiSearchType.PROFILE
        )
        val profiles = client.get<PeopleApiProfiles>("/search/names", params)
        return profiles.rows
    }
}
