package de.braretix.mobile.gateway.ai.generated.apis

import de.braretix.mobile.gateway.ai.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.ai.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.ai.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.ai.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.ai.generated.models.LlmModelUpdateRequestDto
import de.braretix.mobile.gateway.ai.generated.models.LlmModelsRequestDto
import de.braretix.mobile.gateway.ai.generated.models.LlmProviderDto
import de.braretix.mobile.gateway.ai.generated.models.LlmSettingsDto
import de.braretix.mobile.gateway.ai.generated.models.LlmSettingsRequestDto
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

/**
 * Open so callers can subclass and override single operations; the RestClient passed in is used as
 * given, so base URL and converters are the caller's responsibility on this path.
 */
open class LlmSettingsControllerApi(client: RestClient) : ApiClient(client) {

    constructor(baseUrl: String) : this(RestClient.builder()
        .baseUrl(baseUrl)
        .configureMessageConverters {
            // Defaults are registered first and the JSON converter is then replaced with one built
            // on Serializer.jacksonObjectMapper, so request and response DTOs use the same mapper
            // as the rest of the generated models rather than a default Jackson setup.
            it
                .registerDefaults()
                .withJsonConverter(JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper))
        }
        .build())

    /**
     * Delete persisted LLM settings
     * 
     *
     * @return void
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun deleteLlmSettings() : Unit {
        // The ResponseEntity is discarded; a non-2xx status still surfaces as
        // RestClientResponseException from the underlying request.
        deleteLlmSettingsWithHttpInfo()
    }

    /**
     * Delete persisted LLM settings
     * 
     *
     * @return ResponseEntity<Unit>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun deleteLlmSettingsWithHttpInfo() : ResponseEntity<Unit> {
        // Building the config separately lets callers inspect or reuse it through
        // deleteLlmSettingsRequestConfig without sending a request.
        val localVariableConfig = deleteLlmSettingsRequestConfig()

        return request(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation deleteLlmSettings
     *
     * @return RequestConfig
     */
    fun deleteLlmSettingsRequestConfig() : RequestConfig<Unit> {
        // The null body is typed as RequestConfig<Unit>, so no payload and no Content-Type header
        // are sent for this DELETE.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Only Accept is set because there is no request body; adding Content-Type here would
        // describe a payload that is never sent.
        localVariableHeaders["Accept"] = "application/json"
        // No path variables are used, so params stays empty; the path string needs no
        // substitution.
        val params = mutableMapOf<String, Any>()

        // requiresAuthentication is false for this and every other operation in this class, so any
        // credentials have to come from the RestClient configuration itself.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = "/api/llm-settings",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Read persisted LLM settings
     * 
     *
     * @return LlmSettingsDto
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun getLlmSettings() : LlmSettingsDto {
        val localVarResponse = getLlmSettingsWithHttpInfo()

        // The !! turns an empty response body into a NullPointerException, so a 2xx reply without
        // a JSON body fails here even though the HTTP call itself succeeded; callers that can
        // accept an empty body should use getLlmSettingsWithHttpInfo instead.
        return localVarResponse.body!!
    }

    /**
     * Read persisted LLM settings
     * 
     *
     * @return ResponseEntity<LlmSettingsDto>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun getLlmSettingsWithHttpInfo() : ResponseEntity<LlmSettingsDto> {
        val localVariableConfig = getLlmSettingsRequestConfig()

        return request(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getLlmSettings
     *
     * @return RequestConfig
     */
    fun getLlmSettingsRequestConfig() : RequestConfig<Unit> {
        // GET carries no body; the config is typed RequestConfig<Unit> with a null body.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/llm-settings",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * List model IDs for a provider request
     * 
     * @param llmModelsRequestDto  (required)
     * @return kotlin.collections.List<kotlin.String>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun listModels(llmModelsRequestDto: LlmModelsRequestDto) : kotlin.collections.List<kotlin.String> {
        val localVarResponse = listModelsWithHttpInfo(llmModelsRequestDto = llmModelsRequestDto)

        // The !! turns a missing body into a NullPointerException; an empty JSON array still
        // deserializes to an empty list and passes, so only a body-less 2xx reply fails here.
        return localVarResponse.body!!
    }

    /**
     * List model IDs for a provider request
     * 
     * @param llmModelsRequestDto  (required)
     * @return ResponseEntity<kotlin.collections.List<kotlin.String>>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun listModelsWithHttpInfo(llmModelsRequestDto: LlmModelsRequestDto) : ResponseEntity<kotlin.collections.List<kotlin.String>> {
        val localVariableConfig = listModelsRequestConfig(llmModelsRequestDto = llmModelsRequestDto)

        return request(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation listModels
     *
     * @param llmModelsRequestDto  (required)
     * @return RequestConfig
     */
    fun listModelsRequestConfig(llmModelsRequestDto: LlmModelsRequestDto) : RequestConfig<LlmModelsRequestDto> {
        // The DTO is passed through as the body and serialized to JSON by the configured
        // converter; POST is used even though this only lists models, because the provider request
        // travels in the body rather than the query.
        val localVariableBody = llmModelsRequestDto
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Content-Type is required here because a JSON body is sent; the GET and DELETE configs
        // omit it.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/llm-settings/models",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * List model IDs for persisted LLM settings
     * 
     *
     * @return kotlin.collections.List<kotlin.String>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun listModelsForSavedSettings() : kotlin.collections.List<kotlin.String> {
        val localVarResponse = listModelsForSavedSettingsWithHttpInfo()

        // Same rule as listModels: a 2xx reply with no body throws a NullPointerException from the
        // !!, while an empty array yields an empty list.
        return localVarResponse.body!!
    }

    /**
     * List model IDs for persisted LLM settings
     * 
     *
     * @return ResponseEntity<kotlin.collections.List<kotlin.String>>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun listModelsForSavedSettingsWithHttpInfo() : ResponseEntity<kotlin.collections.List<kotlin.String>> {
        val localVariableConfig = listModelsForSavedSettingsRequestConfig()

        return request(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation listModelsForSavedSettings
     *
     * @return RequestConfig
     */
    fun listModelsForSavedSettingsRequestConfig() : RequestConfig<Unit> {
        // Same path as listModelsRequestConfig but with GET and no body, so the server chooses the
        // operation by method: GET uses persisted settings, POST uses the supplied request.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/llm-settings/models",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * List LLM providers
     * 
     *
     * @return kotlin.collections.List<LlmProviderDto>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun listProviders() : kotlin.collections.List<LlmProviderDto> {
        val localVarResponse = listProvidersWithHttpInfo()

        // A reply without a body throws a NullPointerException from the !!; an empty provider
        // array returns an empty list.
        return localVarResponse.body!!
    }

    /**
     * List LLM providers
     * 
     *
     * @return ResponseEntity<kotlin.collections.List<LlmProviderDto>>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun listProvidersWithHttpInfo() : ResponseEntity<kotlin.collections.List<LlmProviderDto>> {
        val localVariableConfig = listProvidersRequestConfig()

        return request(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation listProviders
     *
     * @return RequestConfig
     */
    fun listProvidersRequestConfig() : RequestConfig<Unit> {
        // No query parameters or body; the provider list is fetched as is.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/llm-settings/providers",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Save LLM provider settings
     * 
     * @param llmSettingsRequestDto  (required)
     * @return LlmSettingsDto
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun saveLlmSettings(llmSettingsRequestDto: LlmSettingsRequestDto) : LlmSettingsDto {
        val localVarResponse = saveLlmSettingsWithHttpInfo(llmSettingsRequestDto = llmSettingsRequestDto)

        // The saved settings are read from the response body, so a 2xx reply without a body throws
        // a NullPointerException from the !!.
        return localVarResponse.body!!
    }

    /**
     * Save LLM provider settings
     * 
     * @param llmSettingsRequestDto  (required)
     * @return ResponseEntity<LlmSettingsDto>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun saveLlmSettingsWithHttpInfo(llmSettingsRequestDto: LlmSettingsRequestDto) : ResponseEntity<LlmSettingsDto> {
        val localVariableConfig = saveLlmSettingsRequestConfig(llmSettingsRequestDto = llmSettingsRequestDto)

        return request(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation saveLlmSettings
     *
     * @param llmSettingsRequestDto  (required)
     * @return RequestConfig
     */
    fun saveLlmSettingsRequestConfig(llmSettingsRequestDto: LlmSettingsRequestDto) : RequestConfig<LlmSettingsRequestDto> {
        // The whole settings DTO is sent with PUT to the same path used by GET and DELETE, so the
        // three operations act on one resource.
        val localVariableBody = llmSettingsRequestDto
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/llm-settings",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * Update the selected model
     * 
     * @param llmModelUpdateRequestDto  (required)
     * @return LlmSettingsDto
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun updateModel(llmModelUpdateRequestDto: LlmModelUpdateRequestDto) : LlmSettingsDto {
        val localVarResponse = updateModelWithHttpInfo(llmModelUpdateRequestDto = llmModelUpdateRequestDto)

        // The updated settings are taken from the response body; a body-less 2xx reply throws a
        // NullPointerException from the !!.
        return localVarResponse.body!!
    }

    /**
     * Update the selected model
     * 
     * @param llmModelUpdateRequestDto  (required)
     * @return ResponseEntity<LlmSettingsDto>
     * @throws RestClientResponseException if the HTTP response code is other than 2xx
     */
    @Throws(RestClientResponseException::class)
    fun updateModelWithHttpInfo(llmModelUpdateRequestDto: LlmModelUpdateRequestDto) : ResponseEntity<LlmSettingsDto> {
        val localVariableConfig = updateModelRequestConfig(llmModelUpdateRequestDto = llmModelUpdateRequestDto)

        return request(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation updateModel
     *
     * @param llmModelUpdateRequestDto  (required)
     * @return RequestConfig
     */
    fun updateModelRequestConfig(llmModelUpdateRequestDto: LlmModelUpdateRequestDto) : RequestConfig<LlmModelUpdateRequestDto> {
        // PATCH to the singular "/api/llm-settings/model" changes only the selected model, unlike
        // the PUT that replaces all settings.
        val localVariableBody = llmModelUpdateRequestDto
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.PATCH,
            path = "/api/llm-settings/model",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

}
