/*
 * Sends authenticated JSON requests to the config endpoints of a remote service: it reads the
 * config, creates an external link, deletes links by id and lists the link configurations. Each
 * operation has three layers that call downward: a plain method returns only the body, a
 * WithHttpInfo method passes a RequestConfig to the inherited request and returns the whole
 * ResponseEntity, and a RequestConfig method fixes the method, path, headers and body. Every
 * RequestConfig here sets requiresAuthentication to true and an Accept header of application/json.
 * The two operations that carry a body also set Content-Type to application/json. The only state
 * held is the RestClient handed to ApiClient, which all requests share.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.people.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.people.generated.models.Config
import de.braretix.mobile.gateway.people.generated.models.CreateLinkDto
import de.braretix.mobile.gateway.people.generated.models.ExternalLinkConfig
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient

/**
 * Requests go through the RestClient given to ApiClient; the secondary constructor builds one from
 * a base URL, and the relative paths below are combined with that URL.
 */
class ConfigControllerApi(client: RestClient) : ApiClient(client) {
    @Suppress("Unused")
    constructor(baseUrl: String) : this(RestClient.builder().baseUrl(baseUrl).configureMessageConverters {
        // The default converters are registered first, then the JSON converter is replaced by one
        // built on Serializer.jacksonObjectMapper, so request and response bodies follow that
        // mapper's settings.
        it.registerDefaults()
            .withJsonConverter(JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper))
    }.build())

    /**
     * Returns the config
     * @return Config
     */
    fun config(): Config {
        // The !! throws a NullPointerException when the response has no body, so an empty reply
        // becomes an exception here rather than a null Config.
        return configWithHttpInfo().body!!
    }

    /**
     * Returns the config
     * @return ResponseEntity<Config>
     */
    fun configWithHttpInfo(): ResponseEntity<Config> {
        val localVariableConfig = configRequestConfig()

        return this.request(localVariableConfig)
    }

    /**
     * To obtain the request config of the operation config
     *
     * @return RequestConfig
     */
    fun configRequestConfig(): RequestConfig<Unit> {
        // A GET sends no body, so the config carries a null body typed as Unit.
        val localVariableBody: Unit? = null

        val localVariableQuery = mutableMapOf<String, Any>()
        val localVariableHeaders = mutableMapOf<String, String>()

        localVariableHeaders["Accept"] = "application/json"

        // The params map is empty because the path has no placeholders to fill.
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/api/config",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = true,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Creates an external link
     *
     * @param createLinkDto type with link info
     * @return String
     */
    fun createExternalLink(createLinkDto: CreateLinkDto): String {
        // The returned String is the decoded response body; a missing body throws at the !!.
        return createExternalLinkWithHttpInfo(createLinkDto = createLinkDto).body!!
    }

    /**
     * Creates an external link
     *
     * @param createLinkDto type with link info
     * @return ResponseEntity<String>
     */
    fun createExternalLinkWithHttpInfo(createLinkDto: CreateLinkDto): ResponseEntity<String> {
        val localVariableConfig = createExternalLinkRequestConfig(createLinkDto = createLinkDto)

        return this.request(localVariableConfig)
    }

    /**
     * To obtain the request config of the operation createExternalLink
     *
     * @param createLinkDto type with link info
     * @return RequestConfig
     */
    fun createExternalLinkRequestConfig(createLinkDto: CreateLinkDto): RequestConfig<CreateLinkDto> {
        // The DTO is passed unchanged as the body and is serialized to JSON by the configured
        // converter.
        val localVariableBody = createLinkDto

        val localVariableQuery = mutableMapOf<String, Any>()
        val localVariableHeaders = mutableMapOf<String, String>()


        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val localVariableConfig = RequestConfig(
            RequestMethod.POST,
            "/api/config/link",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = true,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Deletes links
     *
     * @param requestBody Array with link ids
     */
    fun deleteExternalLinks(requestBody: kotlin.collections.List<kotlin.String>): kotlin.Unit {
        // The ResponseEntity is dropped and Unit is returned, so the caller sees only whatever the
        // request call throws.
        return deleteExternalLinksWithHttpInfo(requestBody = requestBody).let { Unit }
    }

    /**
     * Deletes links
     *
     * @param requestBody Array with link ids
     * @return ResponseEntity<Unit>
     */
    fun deleteExternalLinksWithHttpInfo(requestBody: kotlin.collections.List<kotlin.String>): ResponseEntity<Unit> {
        val localVariableConfig = deleteExternalLinksRequestConfig(requestBody = requestBody)

        return this.request(localVariableConfig)
    }

    /**
     * To obtain the request config of the operation deleteExternalLinks
     *
     * @param requestBody Array with link ids
     * @return RequestConfig
     */
    fun deleteExternalLinksRequestConfig(requestBody: kotlin.collections.List<kotlin.String>): RequestConfig<kotlin.collections.List<kotlin.String>> {
        // The ids travel as a JSON array in the DELETE body rather than as query parameters, which
        // is why the query map stays empty.
        val localVariableBody = requestBody

        val localVariableQuery = mutableMapOf<String, Any>()
        val localVariableHeaders = mutableMapOf<String, String>()


        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val localVariableConfig = RequestConfig(
            RequestMethod.DELETE,
            "/api/config/links",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = true,
            body = localVariableBody
        )

        return localVariableConfig
    }

    /**
     * Returns links configuration
     *
     * @return List<ExternalLinkConfig>
     */
    fun getExternalLinks(): kotlin.collections.List<ExternalLinkConfig> {
        // An empty JSON array gives an empty list, but a missing body throws at the !!.
        return getExternalLinksWithHttpInfo().body!!
    }

    /**
     * Returns links configuration
     *
     * @return ResponseEntity<List<ExternalLinkConfig>>
     */
    fun getExternalLinksWithHttpInfo(): ResponseEntity<List<ExternalLinkConfig>> {
        val localVariableConfig = getExternalLinksRequestConfig()

        return this.request(localVariableConfig)
    }

    /**
     * To obtain the request config of the operation getExternalLinks
     *
     * @return RequestConfig
     */
    fun getExternalLinksRequestConfig(): RequestConfig<Unit> {
        val localVariableBody: Unit? = null

        val localVariableQuery = mutableMapOf<String, Any>()
        val localVariableHeaders = mutableMapOf<String, String>()

        localVariableHeaders["Accept"] = "application/json"

        // This GET uses the same path as the DELETE in deleteExternalLinksRequestConfig; only the
        // HTTP method tells the two operations apart.
        val localVariableConfig = RequestConfig(
            RequestMethod.GET,
            "/api/config/links",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = true,
            body = localVariableBody
        )

        return localVariableConfig
    }
}
