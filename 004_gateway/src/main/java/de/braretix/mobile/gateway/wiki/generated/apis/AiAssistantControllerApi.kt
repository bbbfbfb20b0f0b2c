/*
 * Wraps the POST endpoint /api/ai/generateText as a typed client call. generateText calls
 * generateTextWithHttpInfo, which builds a RequestConfig through generateTextRequestConfig. It
 * then passes that config to the inherited request, with AiTaskRequestDto as the body type and
 * SseEmitter as the response type. The class wraps either a ready RestClient or a base URL, from
 * which it builds its own client.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.wiki.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.wiki.generated.models.AiTaskRequestDto
import de.braretix.mobile.gateway.wiki.generated.models.SseEmitter
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.HttpMessageConverter
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient

open class AiAssistantControllerApi : ApiClient {
    constructor(client: RestClient) : super(client)
    /**
     * Builds a RestClient that resolves relative paths against baseUrl. registerDefaults keeps the
     * standard converters, and withJsonConverter then makes the JSON converter use
     * Serializer.jacksonObjectMapper.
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
     * Generate text using AI assistant (SSE)
     *
     * @param aiTaskRequestDto  
     * @return SseEmitter
     */
    @Suppress("UNCHECKED_CAST")
    fun generateText(aiTaskRequestDto: AiTaskRequestDto) : SseEmitter {
        // The !! turns a response without a body into a NullPointerException. Callers who must
        // cope with an empty response should call generateTextWithHttpInfo and read body
        // themselves.
        return this.generateTextWithHttpInfo(aiTaskRequestDto = aiTaskRequestDto).body!!
    }

    /**
     * Generate text using AI assistant (SSE)
     *
     * @param aiTaskRequestDto  
     * @return ResponseEntity<SseEmitter>
     */
    @Suppress("UNCHECKED_CAST")
    fun generateTextWithHttpInfo(aiTaskRequestDto: AiTaskRequestDto): ResponseEntity<SseEmitter> {
        val localVariableConfig = generateTextRequestConfig(aiTaskRequestDto = aiTaskRequestDto)

        return request<AiTaskRequestDto, SseEmitter>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation generateText
     *
     * @param aiTaskRequestDto  
     * @return RequestConfig
     */
    fun generateTextRequestConfig(aiTaskRequestDto: AiTaskRequestDto) : RequestConfig<AiTaskRequestDto> {
        val localVariableBody = aiTaskRequestDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        // Accept names the event stream first and JSON second, so either content type is
        // acceptable in the answer.
        localVariableHeaders["Accept"] = "text/event-stream, application/json"
        val params: MutableMap<String, Any> = mutableMapOf()

        // The operation has no path or query parameters, so params and query stay empty and the
        // DTO is the whole payload.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/ai/generateText",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }
}
