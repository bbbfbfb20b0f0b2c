package de.braretix.mobile.gateway.ai.generated.apis

import de.braretix.mobile.gateway.ai.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.ai.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.ai.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.ai.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.ai.generated.models.ChatDto
import de.braretix.mobile.gateway.ai.generated.models.ChatRequestDto
import de.braretix.mobile.gateway.ai.generated.models.PageDtoChatDto
import de.braretix.mobile.gateway.ai.generated.models.PageDtoChatMessageDto
import de.braretix.mobile.gateway.ai.generated.models.RenameChatRequestDto
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

/**
 * Each operation comes in three layers: a plain call returning the body, a WithHttpInfo call
 * returning the full ResponseEntity, and a RequestConfig builder that only describes the request.
 * Changing a path, header or parameter means editing the RequestConfig builder, since the other
 * two layers just delegate to it.
 */
open class ChatControllerApi(client: RestClient) : ApiClient(client) {

    /**
     * Registering the Jackson converter built from Serializer.jacksonObjectMapper makes JSON
     * bodies use the same mapper as the rest of the generated models. Leaving it out would fall
     * back to the default converters, which may serialize dates or enums differently.
     */
    constructor(baseUrl: String): this(
        RestClient.builder()
            .baseUrl(baseUrl)
            .configureMessageConverters { builder ->
                builder.registerDefaults().withJsonConverter(JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper))
            }
            .build()
    )

    /**
     * DELETE /api/chats/{chatId}
     * Delete chat
     * Delete chat
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun deleteChat(chatId: java.util.UUID): Unit {
        // The ResponseEntity is discarded, so only an exception from the call signals failure; a
        // successful status of any kind returns normally.
        deleteChatWithHttpInfo(chatId = chatId)
    }

    /**
     * DELETE /api/chats/{chatId}
     * Delete chat
     * Delete chat
     * @return org.springframework.http.ResponseEntity<Unit>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun deleteChatWithHttpInfo(chatId: java.util.UUID): ResponseEntity<Unit> {
        val localVariableConfig = deleteChatRequestConfig(chatId = chatId)

        return request<Unit, Unit>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation deleteChat
     *
     * @return RequestConfig
     */
    fun deleteChatRequestConfig(chatId: java.util.UUID): RequestConfig<Unit> {
        // The Nothing? type means a DELETE never carries a body, which is why the request type
        // parameter is Unit.
        val localVariableBody: Nothing? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Accept is still set to JSON even though the return type is Unit, so a JSON error body
        // can be parsed into the RestClientResponseException.
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.DELETE,
            path = "/api/chats/{chatId}",
            query = localVariableQuery,
            headers = localVariableHeaders,
            params = mutableMapOf("chatId" to chatId),
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/chats/{chatId}
     * Get chat
     * Get chat
     * @return ChatDto
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getChat(chatId: java.util.UUID): ChatDto {
        val localVarResponse = getChatWithHttpInfo(chatId = chatId)

        // The non-null assertion turns an empty response body into a NullPointerException rather
        // than a null return, so callers who need to handle an empty body should use
        // getChatWithHttpInfo instead.
        return localVarResponse.body!!
    }

    /**
     * GET /api/chats/{chatId}
     * Get chat
     * Get chat
     * @return org.springframework.http.ResponseEntity<ChatDto>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getChatWithHttpInfo(chatId: java.util.UUID): ResponseEntity<ChatDto> {
        val localVariableConfig = getChatRequestConfig(chatId = chatId)

        return request<Unit, ChatDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getChat
     *
     * @return RequestConfig
     */
    fun getChatRequestConfig(chatId: java.util.UUID): RequestConfig<Unit> {
        val localVariableBody: Nothing? = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/chats/{chatId}",
            query = localVariableQuery,
            headers = localVariableHeaders,
            params = mutableMapOf("chatId" to chatId),
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/chats
     * Get a paged overview of chats
     * Get paginated overview of chats
     * @param page Zero-based page index (0..N) (optional, default to 0)
     * @param size The size of the page to be returned (optional, default to 50)
     * @return PageDtoChatDto
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getChats(page: kotlin.Int? = 0, size: kotlin.Int? = 50): PageDtoChatDto {
        val localVarResponse = getChatsWithHttpInfo(page = page, size = size)

        return localVarResponse.body!!
    }

    /**
     * GET /api/chats
     * Get a paged overview of chats
     * Get paginated overview of chats
     * @param page Zero-based page index (0..N) (optional, default to 0)
     * @param size The size of the page to be returned (optional, default to 50)
     * @return org.springframework.http.ResponseEntity<PageDtoChatDto>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getChatsWithHttpInfo(page: kotlin.Int? = 0, size: kotlin.Int? = 50): ResponseEntity<PageDtoChatDto> {
        val localVariableConfig = getChatsRequestConfig(page = page, size = size)

        return request<Unit, PageDtoChatDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getChats
     *
     * @param page Zero-based page index (0..N) (optional, default to 0)
     * @param size The size of the page to be returned (optional, default to 50)
     * @return RequestConfig
     */
    fun getChatsRequestConfig(page: kotlin.Int? = 0, size: kotlin.Int? = 50): RequestConfig<Unit> {
        val localVariableBody: Nothing? = null
        // A null page or size is left out of the query entirely, so the server applies its own
        // default, while the Kotlin defaults of 0 and 50 are sent explicitly. For example,
        // getChats(page = null) sends only size=50.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                page?.let { put("page", listOf(it.toString())) }
                size?.let { put("size", listOf(it.toString())) }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/chats",
            query = localVariableQuery,
            headers = localVariableHeaders,
            params = mutableMapOf(),
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/chats/{chatId}/messages
     * Get a paged overview of messages
     * Get paginated overview of messages
     * @param page Zero-based page index (0..N) (optional, default to 0)
     * @param size The size of the page to be returned (optional, default to 20)
     * @return PageDtoChatMessageDto
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getMessages(chatId: java.util.UUID, page: kotlin.Int? = 0, size: kotlin.Int? = 20): PageDtoChatMessageDto {
        val localVarResponse = getMessagesWithHttpInfo(chatId = chatId, page = page, size = size)

        return localVarResponse.body!!
    }

    /**
     * GET /api/chats/{chatId}/messages
     * Get a paged overview of messages
     * Get paginated overview of messages
     * @param page Zero-based page index (0..N) (optional, default to 0)
     * @param size The size of the page to be returned (optional, default to 20)
     * @return org.springframework.http.ResponseEntity<PageDtoChatMessageDto>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getMessagesWithHttpInfo(chatId: java.util.UUID, page: kotlin.Int? = 0, size: kotlin.Int? = 20): ResponseEntity<PageDtoChatMessageDto> {
        val localVariableConfig = getMessagesRequestConfig(chatId = chatId, page = page, size = size)

        return request<Unit, PageDtoChatMessageDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getMessages
     *
     * @param page Zero-based page index (0..N) (optional, default to 0)
     * @param size The size of the page to be returned (optional, default to 20)
     * @return RequestConfig
     */
    fun getMessagesRequestConfig(chatId: java.util.UUID, page: kotlin.Int? = 0, size: kotlin.Int? = 20): RequestConfig<Unit> {
        val localVariableBody: Nothing? = null
        // As in getChatsRequestConfig, a null argument omits that query key. The default size here
        // is 20 rather than 50, so getMessages(chatId) sends page=0&size=20.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf<String, List<String>>()
            .apply {
                page?.let { put("page", listOf(it.toString())) }
                size?.let { put("size", listOf(it.toString())) }
            }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/chats/{chatId}/messages",
            query = localVariableQuery,
            headers = localVariableHeaders,
            params = mutableMapOf("chatId" to chatId),
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * POST /api/chats
     * Initial message
     * Initial message
     * @return kotlin.collections.List<Any>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun initialMessage(chatRequestDto: ChatRequestDto): kotlin.collections.List<Any> {
        val localVarResponse = initialMessageWithHttpInfo(chatRequestDto = chatRequestDto)

        // The declared response type is a plain List<Any>, so the elements arrive as whatever the
        // JSON mapper builds for untyped values, and callers must cast them themselves. An empty
        // body throws here because of the non-null assertion.
        return localVarResponse.body!!
    }

    /**
     * POST /api/chats
     * Initial message
     * Initial message
     * @return org.springframework.http.ResponseEntity<kotlin.collections.List<Any>>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun initialMessageWithHttpInfo(chatRequestDto: ChatRequestDto): ResponseEntity<kotlin.collections.List<Any>> {
        val localVariableConfig = initialMessageRequestConfig(chatRequestDto = chatRequestDto)

        return request<ChatRequestDto, kotlin.collections.List<Any>>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation initialMessage
     *
     * @return RequestConfig
     */
    fun initialMessageRequestConfig(chatRequestDto: ChatRequestDto): RequestConfig<ChatRequestDto> {
        val localVariableBody: ChatRequestDto? = chatRequestDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        // Both text/event-stream and application/json are accepted, so the server is free to
        // stream; this call still reads the whole response into a List before returning.
        localVariableHeaders["Accept"] = "text/event-stream, application/json"

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/chats",
            query = localVariableQuery,
            headers = localVariableHeaders,
            params = mutableMapOf(),
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * POST /api/chats/{chatId}/messages
     * Send message
     * Send message
     * @return kotlin.collections.List<Any>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun message(chatId: kotlin.String, chatRequestDto: ChatRequestDto): kotlin.collections.List<Any> {
        // Unlike the other chat operations, chatId here is a String rather than a UUID, so no
        // format check happens on the client and any text is substituted into the path.
        val localVarResponse = messageWithHttpInfo(chatId = chatId, chatRequestDto = chatRequestDto)

        return localVarResponse.body!!
    }

    /**
     * POST /api/chats/{chatId}/messages
     * Send message
     * Send message
     * @return org.springframework.http.ResponseEntity<kotlin.collections.List<Any>>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun messageWithHttpInfo(chatId: kotlin.String, chatRequestDto: ChatRequestDto): ResponseEntity<kotlin.collections.List<Any>> {
        val localVariableConfig = messageRequestConfig(chatId = chatId, chatRequestDto = chatRequestDto)

        return request<ChatRequestDto, kotlin.collections.List<Any>>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation message
     *
     * @return RequestConfig
     */
    fun messageRequestConfig(chatId: kotlin.String, chatRequestDto: ChatRequestDto): RequestConfig<ChatRequestDto> {
        val localVariableBody: ChatRequestDto? = chatRequestDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        // The Accept header matches initialMessage, so both POST operations can receive either a
        // stream or JSON.
        localVariableHeaders["Accept"] = "text/event-stream, application/json"

        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/chats/{chatId}/messages",
            query = localVariableQuery,
            headers = localVariableHeaders,
            params = mutableMapOf("chatId" to chatId),
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PATCH /api/chats/{chatId}
     * Rename chat
     * Rename chat
     * @return ChatDto
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun renameChat(chatId: java.util.UUID, renameChatRequestDto: RenameChatRequestDto): ChatDto {
        val localVarResponse = renameChatWithHttpInfo(chatId = chatId, renameChatRequestDto = renameChatRequestDto)

        // An empty PATCH response throws here; use renameChatWithHttpInfo to inspect the status
        // when the body may be absent.
        return localVarResponse.body!!
    }

    /**
     * PATCH /api/chats/{chatId}
     * Rename chat
     * Rename chat
     * @return org.springframework.http.ResponseEntity<ChatDto>
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun renameChatWithHttpInfo(chatId: java.util.UUID, renameChatRequestDto: RenameChatRequestDto): ResponseEntity<ChatDto> {
        val localVariableConfig = renameChatRequestConfig(chatId = chatId, renameChatRequestDto = renameChatRequestDto)

        return request<RenameChatRequestDto, ChatDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation renameChat
     *
     * @return RequestConfig
     */
    fun renameChatRequestConfig(chatId: java.util.UUID, renameChatRequestDto: RenameChatRequestDto): RequestConfig<RenameChatRequestDto> {
        val localVariableBody: RenameChatRequestDto? = renameChatRequestDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // PATCH sends the whole RenameChatRequestDto as JSON, and the updated ChatDto is read back
        // from the response.
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig(
            method = RequestMethod.PATCH,
            path = "/api/chats/{chatId}",
            query = localVariableQuery,
            headers = localVariableHeaders,
            params = mutableMapOf("chatId" to chatId),
            requiresAuthentication = false,
            body = localVariableBody
        )
    }
}
