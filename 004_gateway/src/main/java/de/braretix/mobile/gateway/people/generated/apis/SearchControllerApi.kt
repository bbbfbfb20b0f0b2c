package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.people.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.people.generated.infrastructure.toMultiValue
import de.braretix.mobile.gateway.people.generated.models.PagedResultSearchModel
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.HttpHeaders
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

/**
 * Client for the people search endpoints; every request it builds is a GET with a JSON Accept
 * header and requires authentication.
 */
open class SearchControllerApi(client: RestClient) : ApiClient(client) {
    /**
     * Builds its own RestClient whose JSON converter uses the shared Serializer object mapper, so
     * responses decode with the same Jackson settings as the rest of the generated models.
     */
    constructor(baseUrl: String)  : this(RestClient.builder().baseUrl(baseUrl).configureMessageConverters{it.registerDefaults().withJsonConverter(JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper))}.build())

    /**
     * @param query search term to search people
     * @return PagedResultSearchModel
     * @throws RestClientResponseException if the HTTP response is an error
     */
    @Throws(RestClientResponseException::class)
    fun search(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null): PagedResultSearchModel {
        // The double-bang throws a NullPointerException when a successful response carries no
        // body, instead of returning null.
        return searchWithHttpInfo(offset = offset, limit = limit, query = query).body!!
    }

    /**
     * @param query search term to search people
     * @return ResponseEntity<PagedResultSearchModel>
     * @throws RestClientResponseException if the HTTP response is an error
     */
    @Throws(RestClientResponseException::class)
    fun searchWithHttpInfo(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null): ResponseEntity<PagedResultSearchModel> {
        val localVariableConfig = searchRequestConfig(offset = offset, limit = limit, query = query)

        // The anonymous ParameterizedTypeReference subclass keeps the generic response type at
        // runtime so the body is decoded as PagedResultSearchModel.
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PagedResultSearchModel>(object: ParameterizedTypeReference<PagedResultSearchModel>() {})
    }

    /**
     * To obtain the request config of the operation search
     *
     * @param query search term to search people
     * @return RequestConfig
     */
    fun searchRequestConfig(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null): RequestConfig<Unit> {
        val localVariableBody = null
        // Offset and limit are always sent because they are non-null here; query is left out
        // entirely when null rather than sent empty.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
            if (query !=null) put("query", listOf(query.toString()))
            put("offset", listOf(offset.toString()))
            put("limit", listOf(limit.toString()))
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders[HttpHeaders.ACCEPT] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/search",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * @param query search query (optional)
     * @param offset page index (optional, default to 0)
     * @param limit page size (optional, default to 20)
     * @param type the types to search for, sent as a multi-valued query parameter (optional)
     * @return PagedResultSearchModel
     * @throws RestClientResponseException if the HTTP response is an error
     */
    @Throws(RestClientResponseException::class)
    fun searchForNames(query: kotlin.String? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 20, type: kotlin.collections.Set<kotlin.String>? = null): PagedResultSearchModel {
        // Throws a NullPointerException if a successful response has no body.
        return searchForNamesWithHttpInfo(query = query, offset = offset, limit = limit, type = type).body!!
    }

    /**
     * @param query search query (optional)
     * @param offset page index (optional, default to 0)
     * @param limit page size (optional, default to 20)
     * @param type the types to search for, sent as a multi-valued query parameter (optional)
     * @return ResponseEntity<PagedResultSearchModel>
     * @throws RestClientResponseException if the HTTP response is an error
     */
    @Throws(RestClientResponseException::class)
    fun searchForNamesWithHttpInfo(query: kotlin.String? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 20, type: kotlin.collections.Set<kotlin.String>? = null): ResponseEntity<PagedResultSearchModel> {
        val localVariableConfig = searchForNamesRequestConfig(query = query, offset = offset, limit = limit, type = type)

        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PagedResultSearchModel>(object: ParameterizedTypeReference<PagedResultSearchModel>() {})
    }

    /**
     * To obtain the request config of the operation searchForNames
     *
     * @param query search query (optional)
     * @param offset page index (optional, default to 0)
     * @param limit page size (optional, default to 20)
     * @param type the types to search for, sent as a multi-valued query parameter (optional)
     * @return RequestConfig
     */
    fun searchForNamesRequestConfig(query: kotlin.String? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 20, type: kotlin.collections.Set<kotlin.String>? = null): RequestConfig<Unit> {
        val localVariableBody = null
        // Each parameter is sent only when non-null, so passing null for offset or limit drops it
        // and lets the server choose, unlike the defaults of 0 and 20.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>().apply {
            if (query !=null) put("query", listOf(query.toString()))
            if (offset !=null) put("offset", listOf(offset.toString()))
            if (limit !=null) put("limit", listOf(limit.toString()))
            // Type is sent in "multi" format, meaning the parameter is repeated once per element,
            // e.g. type=a&type=b for a set of two values.
            if (type !=null) put("type", toMultiValue(type.toList(), "multi"))
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders[HttpHeaders.ACCEPT] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/search/names",
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }
}
