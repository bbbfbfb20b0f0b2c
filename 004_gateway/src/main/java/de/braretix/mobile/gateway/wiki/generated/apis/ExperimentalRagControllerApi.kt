package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.wiki.generated.models.ChatRequest
import de.braretix.mobile.gateway.wiki.generated.models.ChatResponse
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.MappingJackson2HttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

/**
 * Client-Klasse für die REST-Operationen von ExperimentalRagController.
 */
open class ExperimentalRagControllerApi : ApiClient {
    /**
     * Konstruiere ein Client-Objekt mit verpflichtenden Eigenschaften
     * @param client Vorkonfigurierter `RestClient` für die Verwendung durch diesen Client
     */
    constructor(client: RestClient) : super(client)

    constructor(
        baseUrl: String,
    ) : this(
        RestClient
        .builder()
        .baseUrl(baseUrl)
        .messageConverters { it.add(MappingJackson2HttpMessageConverter()) }
        .build()
    )

    /**
     * Erzeugt eine RAG-Antwort auf eine User-Nachricht
     *
     * @return [ChatResponse]
     * @throws RestClientResponseException wenn der HTTP-Aufruf fehlschlägt
     */
    @Throws(RestClientResponseException::class)
    fun chat(chatRequest: ChatRequest): ChatResponse {
        val localVarResponse = chatWithHttpInfo(
            chatRequest = chatRequest
        )

        // A 2xx reply with no body makes this throw NullPointerException; callers needing to
        // handle an empty body must use chatWithHttpInfo.
        return localVarResponse.body!!
    }

    /**
     * Erzeugt eine RAG-Antwort auf eine User-Nachricht
     *
     * @return ResponseEntity<[ChatResponse]>
     * @throws RestClientResponseException wenn der HTTP-Aufruf fehlschlägt
     */
    @Throws(RestClientResponseException::class)
    fun chatWithHttpInfo(chatRequest: ChatRequest): ResponseEntity<ChatResponse> {
        val localVariableConfig = chatRequestConfig(
            chatRequest = chatRequest
        )

        // Errors are not caught here; a failed HTTP call surfaces to the caller as
        // RestClientResponseException.
        return request<ChatRequest, ChatResponse>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation chat
     *
     * @return RequestConfig
     */
    fun chatRequestConfig(chatRequest: ChatRequest): RequestConfig<ChatRequest> {
        val localVariableBody = chatRequest
        // The query and params maps stay empty because the chat operation passes all its data in
        // the JSON body.
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Content-Type"] = "application/json"
        // Accepts any response type; the body is still read as ChatResponse, so a non-JSON reply
        // fails during conversion.
        localVariableHeaders["Accept"] = "*/*"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/experimental/rag/chat",
            headers = localVariableHeaders,
            params = params,
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }
}
