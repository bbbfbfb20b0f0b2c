/*
 * Provides AI chat operations for the gateway. Streamed prompts go through
 * AiChatApiGatewayService, while reading, renaming, deleting and listing chats use the generated
 * ChatControllerApi client. Only the payload of each streamed event is converted to the local
 * AiChatStreamEvent; its id, event name, retry and comment are kept. Other results are converted
 * from remote DTOs to local models.
 */
package de.braretix.mobile.gateway.ai.service

import de.braretix.mobile.gateway.ai.generated.apis.ChatControllerApi
import de.braretix.mobile.gateway.ai.model.local.AiChat
import de.braretix.mobile.gateway.ai.model.local.AiChatMessage
import de.braretix.mobile.gateway.ai.model.local.AiChatName
import de.braretix.mobile.gateway.ai.model.local.AiChatPrompt
import de.braretix.mobile.gateway.ai.model.local.AiChatStreamEvent
import de.braretix.mobile.gateway.ai.model.remote.ApiAiChatStreamEvent
import de.braretix.mobile.gateway.ai.model.remote.toAiChat
import de.braretix.mobile.gateway.ai.model.remote.toAiChatMessage
import de.braretix.mobile.gateway.ai.model.remote.toRenameChatRequestDto
import org.springframework.http.codec.ServerSentEvent
import org.springframework.stereotype.Service
import reactor.core.publisher.Flux
import java.util.UUID

@Service
class AiChatService(
    private val aiChatApiGatewayService: AiChatApiGatewayService,
    private val chatControllerApi: ChatControllerApi
) {
    fun sendInitialPrompt(prompt: AiChatPrompt): Flux<ServerSentEvent<AiChatStreamEvent>> =
        aiChatApiGatewayService.postInitialPrompt(prompt).map {
            // The with block makes the ApiAiChatStreamEvent companion the receiver, which is where
            // toAiChatStreamEvent is resolved; events without data pass through with no payload.
            it.withMappedData { apiEvent: ApiAiChatStreamEvent -> with(ApiAiChatStreamEvent) { apiEvent.toAiChatStreamEvent() } }
        }

    fun sendPrompt(chatId: String, prompt: AiChatPrompt): Flux<ServerSentEvent<AiChatStreamEvent>> =
        aiChatApiGatewayService.postPrompt(chatId, prompt).map {
            it.withMappedData { apiEvent: ApiAiChatStreamEvent -> with(ApiAiChatStreamEvent) { apiEvent.toAiChatStreamEvent() } }
        }

    /**
     * The offset becomes a page index by integer division, so offset 45 with limit 20 requests
     * page 2, which starts at item 40; a limit of 0 throws ArithmeticException.
     */
    fun getMessages(chatId: String, offset: Int, limit: Int): List<AiChatMessage> =
        chatControllerApi.getMessages(UUID.fromString(chatId), offset / limit, limit)
            .content
            .map { it.toAiChatMessage() }

    /**
     * UUID.fromString throws IllegalArgumentException for a chatId that is not a UUID, before any
     * remote call is made; the same holds for renameChat and deleteChat.
     */
    fun getChat(chatId: String): AiChat =
        chatControllerApi.getChat(UUID.fromString(chatId)).toAiChat()

    fun renameChat(chatId: String, name: AiChatName): AiChat =
        chatControllerApi.renameChat(UUID.fromString(chatId), name.toRenameChatRequestDto()).toAiChat()

    fun deleteChat(chatId: String) {
        chatControllerApi.deleteChat(UUID.fromString(chatId))
    }

    /**
     * Uses the same offset-to-page conversion as getMessages, so an offset that is not a multiple
     * of limit rounds down to the start of its page.
     */
    fun getChats(offset: Int, limit: Int): List<AiChat> =
        chatControllerApi.getChats(offset / limit, limit)
            .content
            .map { it.toAiChat() }

    // Copies the event's metadata and maps its payload, if any.
    private fun <T : Any, R : Any> ServerSentEvent<T>.withMappedData(
        mapper: (T) -> R
    ): ServerSentEvent<R> = ServerSentEvent.builder<R>()
        .apply { event()?.let(::event) }
        .apply { id()?.let(::id) }
        .apply { retry()?.let(::retry) }
        .apply { comment()?.let(::comment) }
        .apply { data()?.let { data(mapper(it)) } }
        .build()
}
