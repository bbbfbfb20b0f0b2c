/*
 * Exposes reading and replacing the SCIM settings as GET and PUT calls on /api/scim/settings, made
 * through a RestClient handed to ApiClient. Each operation is built in three layers: the plain
 * method returns only the body of the WithHttpInfo method, and that method builds a RequestConfig
 * through the RequestConfig method and passes it to the inherited request function. The secondary
 * constructor builds its own RestClient, which uses Spring's default converters with a Jackson
 * JSON converter backed by Serializer.jacksonObjectMapper.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.people.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.people.generated.models.ScimSettings
import de.braretix.mobile.gateway.people.generated.models.ScimSettingsUpdate

import kotlin.Unit

import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

open class ScimSettingsControllerApi(client: RestClient) :
    ApiClient(client) {
    /**
     * Roots the client at baseUrl, so the relative path /api/scim/settings is resolved against
     * that base URL.
     */
    constructor(baseUrl: String) : this(
        client = RestClient.builder()
        .baseUrl(baseUrl)
        .configureMessageConverters {
        // Keeps the default converters but sets the JSON converter to one built on the shared
        // Serializer mapper, so JSON bodies are written and read with that mapper's settings.
        it.registerDefaults()
        .withJsonConverter(
        JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper)
        )
        }
        .build()
    )

    /**
    * Get the SCIM settings.
    * @return ScimSettings
    * @throws RestClientResponseException If the request fails
    */
    @Throws(RestClientResponseException::class)
    fun getScimSettings() : ScimSettings {
        val localVarResponse = getScimSettingsWithHttpInfo()

        // The !! fits the non-null return type: an empty response body throws a
        // NullPointerException here instead of returning null.
        return localVarResponse.body!!
    }

    /**
    * Get the SCIM settings.
    * @return ResponseEntity<ScimSettings>
    */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getScimSettingsWithHttpInfo() : ResponseEntity<ScimSettings> {
        val localVariableConfig = getScimSettingsRequestConfig()

        // The first type argument is the request body type, Unit because the GET sends no payload.
        // The second is the type the response body is read as.
        return request<Unit, ScimSettings>(
            requestConfig = localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation getScimSettings
    *
    * @return RequestConfig
    */
    fun getScimSettingsRequestConfig() : RequestConfig<Unit> {
        // The null body matches RequestConfig<Unit>, because the GET carries no payload.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"
        // The path has no placeholders, so params stays empty, as does the query map.
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/scim/settings",
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
    * Update the SCIM settings.
    * @param scimSettingsUpdate the settings to apply
    * @return ScimSettings
    * @throws RestClientResponseException If the request fails
    */
    @Throws(RestClientResponseException::class)
    fun updateScimSettings(scimSettingsUpdate: ScimSettingsUpdate) : ScimSettings {
        val localVarResponse = updateScimSettingsWithHttpInfo(scimSettingsUpdate = scimSettingsUpdate)

        // As with the GET call, a response without a body fails with a NullPointerException from
        // the !! operator.
        return localVarResponse.body!!
    }

    /**
    * Update the SCIM settings.
    * @param scimSettingsUpdate the settings to apply
    * @return ResponseEntity<ScimSettings>
    */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun updateScimSettingsWithHttpInfo(scimSettingsUpdate: ScimSettingsUpdate) : ResponseEntity<ScimSettings> {
        val localVariableConfig = updateScimSettingsRequestConfig(scimSettingsUpdate = scimSettingsUpdate)

        // ScimSettingsUpdate is the request body type, and ScimSettings is the type the response
        // is read as.
        return request<ScimSettingsUpdate, ScimSettings>(
            requestConfig = localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation updateScimSettings
    *
    * @param scimSettingsUpdate the settings to apply
    * @return RequestConfig
    */
    fun updateScimSettingsRequestConfig(scimSettingsUpdate: ScimSettingsUpdate) : RequestConfig<ScimSettingsUpdate> {
        // The update object is passed in unchanged, and turning it into JSON is left to the
        // client's message converters.
        val localVariableBody = scimSettingsUpdate
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Only this PUT sets Content-Type, because it is the only operation of the two that
        // carries a JSON body.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/scim/settings",
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }
}
