/*
 * Client for two GET export endpoints under /rest/export/articles. One returns a paged JSON list
 * of articles, optionally limited to those modified after a timestamp. The other returns a
 * ProseMirror export as a map of strings. Each operation runs the same chain: the plain method
 * calls its WithHttpInfo variant, which builds a RequestConfig and hands it to the inherited
 * request with Unit as the body type. Optional arguments become query parameters only when they
 * are non-null, and no request carries a body. Construction matches AiAssistantControllerApi:
 * either a ready RestClient or a base URL with the shared Jackson mapper.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.wiki.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.wiki.generated.infrastructure.parseDateToQueryString
import de.braretix.mobile.gateway.wiki.generated.infrastructure.toMultiValue
import de.braretix.mobile.gateway.wiki.generated.models.ArticleExportDto
import java.time.OffsetDateTime
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.HttpMessageConverter
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient

open class ExportControllerApi : ApiClient {
    constructor(client: RestClient) : super(client)
    /**
     * Builds its own RestClient for baseUrl, keeping the default converters but setting the JSON
     * converter to Serializer.jacksonObjectMapper.
     */
    constructor(baseUrl: String) : this(
        RestClient.builder()
            .baseUrl(baseUrl)
            .configureMessageConverters {
                it.registerDefaults()
                    .withJsonConverter(JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper) as HttpMessageConverter<*>)
            }
            .build()
    )

    /**
     * Export articles as JSON
     *
     * @param modifiedAfter  (optional)
     * @param offset  (optional, default to 0)
     * @param limit  (optional, default to 50)
     * @return kotlin.collections.List<ArticleExportDto>
     */
    @Suppress("UNCHECKED_CAST")
    fun exportArticles(modifiedAfter: OffsetDateTime? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : kotlin.collections.List<ArticleExportDto> {
        // offset 0 and limit 50 are sent as defaults unless the caller passes null explicitly. If
        // the response has no body, !! throws NullPointerException.
        return this.exportArticlesWithHttpInfo(modifiedAfter = modifiedAfter, offset = offset, limit = limit).body!!
    }

    /**
     * Export articles as JSON
     *
     * @param modifiedAfter  (optional)
     * @param offset  (optional, default to 0)
     * @param limit  (optional, default to 50)
     * @return ResponseEntity<kotlin.collections.List<ArticleExportDto>>
     */
    @Suppress("UNCHECKED_CAST")
    fun exportArticlesWithHttpInfo(modifiedAfter: OffsetDateTime? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50): ResponseEntity<kotlin.collections.List<ArticleExportDto>> {
        val localVariableConfig = exportArticlesRequestConfig(modifiedAfter = modifiedAfter, offset = offset, limit = limit)

        // Unit as the request type marks this GET as having no body, and the response is read as a
        // list of ArticleExportDto.
        return request<Unit, kotlin.collections.List<ArticleExportDto>>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation exportArticles
     *
     * @param modifiedAfter  (optional)
     * @param offset  (optional, default to 0)
     * @param limit  (optional, default to 50)
     * @return RequestConfig
     */
    fun exportArticlesRequestConfig(modifiedAfter: OffsetDateTime? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : RequestConfig<Unit> {
        // The null literal gives this value the type Nothing?, so no request body is ever set.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // Each filter is added only when it is non-null, so null leaves the parameter out
                // instead of sending an empty value. For example, offset = null and limit = 20
                // produce only limit=20.
                if (modifiedAfter != null) {
                    // The timestamp is formatted by parseDateToQueryString and wrapped in a
                    // one-element list, because the query map holds a list of values per name.
                    put("modifiedAfter", listOf(parseDateToQueryString(modifiedAfter)))
                }
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"
        val params: MutableMap<String, Any> = mutableMapOf()

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/rest/export/articles",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Export articles as ProseMirror documents
     *
     * @param articleIds  (optional)
     * @return kotlin.collections.Map<kotlin.String, kotlin.String>
     */
    @Suppress("UNCHECKED_CAST")
    fun exportProsemirror(articleIds: kotlin.collections.List<kotlin.String>? = null) : kotlin.collections.Map<kotlin.String, kotlin.String> {
        // As with exportArticles, a missing response body makes !! throw NullPointerException.
        return this.exportProsemirrorWithHttpInfo(articleIds = articleIds).body!!
    }

    /**
     * Export articles as ProseMirror documents
     *
     * @param articleIds  (optional)
     * @return ResponseEntity<kotlin.collections.Map<kotlin.String, kotlin.String>>
     */
    @Suppress("UNCHECKED_CAST")
    fun exportProsemirrorWithHttpInfo(articleIds: kotlin.collections.List<kotlin.String>? = null): ResponseEntity<kotlin.collections.Map<kotlin.String, kotlin.String>> {
        val localVariableConfig = exportProsemirrorRequestConfig(articleIds = articleIds)

        return request<Unit, kotlin.collections.Map<kotlin.String, kotlin.String>>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation exportProsemirror
     *
     * @param articleIds  (optional)
     * @return RequestConfig
     */
    fun exportProsemirrorRequestConfig(articleIds: kotlin.collections.List<kotlin.String>? = null) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                // A null list leaves articleIds out entirely. A non-null list, even an empty one,
                // is still passed to toMultiValue with the multi format.
                if (articleIds != null) {
                    put("articleIds", toMultiValue(articleIds.toList(), "multi"))
                }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"
        val params: MutableMap<String, Any> = mutableMapOf()

        // Same GET shape as exportArticles. Only the path differs, and articleIds is the only
        // possible query parameter.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/rest/export/articles/prosemirror",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }
}
