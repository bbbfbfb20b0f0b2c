/*
 * Serves REST endpoints for AI chat conversations and passes every operation straight to
 * AiChatService. The two prompt endpoints return a Flux of server-sent events, so the reply can
 * reach the client in pieces. The other endpoints return plain JSON. The first prompt goes to the
 * collection path without a chat id. Later prompts, reads, renames and deletes address an existing
 * chat by its path id. Listing endpoints take offset and limit query parameters that default to 0
 * and 50.
 */
package de.braretix.mobile.gateway.ai.controller

import de.braretix.mobile.gateway.ai.model.local.AiChat
import de.braretix.mobile.gateway.ai.model.local.AiChatMessage
import de.braretix.mobile.gateway.ai.model.local.AiChatName
import de.braretix.mobile.gateway.ai.model.local.AiChatPrompt
import de.braretix.mobile.gateway.ai.model.local.AiChatStreamEvent
import de.braretix.mobile.gateway.ai.service.AiChatService
import org.springframework.http.MediaType
import org.springframework.http.codec.ServerSentEvent
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PatchMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController
import reactor.core.publisher.Flux

@RestController
@RequestMapping("/ai/chats")
class AiChatController(
    private val aiChatService: AiChatService,
) {
    /**
     * Handles the first prompt, which carries no chat id, and answers with a text/event-stream
     * response.
     */
    @PostMapping(produces = [MediaType.TEXT_EVENT_STREAM_VALUE])
    fun sendInitialPrompt(
        @RequestBody prompt: AiChatPrompt,
    ): Flux<ServerSentEvent<AiChatStreamEvent>> = aiChatService.sendInitialPrompt(prompt)

    /**
     * Follow-up prompts name an existing chat in the path and stream the same event type as the
     * first prompt.
     */
    @PostMapping(value = ["/{chatId}/messages"], produces = [MediaType.TEXT_EVENT_STREAM_VALUE])
    fun sendPrompt(
        @PathVariable chatId: String,
        @RequestBody prompt: AiChatPrompt,
    ): Flux<ServerSentEvent<AiChatStreamEvent>> = aiChatService.sendPrompt(chatId, prompt)

    /**
     * A request with neither query parameter passes offset 0 and limit 50 to the service.
     */
    @GetMapping(value = ["/{chatId}/messages"])
    fun getMessages(
        @PathVariable chatId: String,
        @RequestParam(defaultValue = "0") offset: Int,
        @RequestParam(defaultValue = "50") limit: Int,
    ): List<AiChatMessage> = aiChatService.getMessages(chatId, offset, limit)

    @GetMapping("/{chatId}")
    fun getChat(
        @PathVariable chatId: String,
    ): AiChat = aiChatService.getChat(chatId)

    /**
     * PATCH renames the chat using the AiChatName body and returns the AiChat the service yields.
     */
    @PatchMapping("/{chatId}")
    fun renameChat(
        @PathVariable chatId: String,
        @RequestBody name: AiChatName,
    ): AiChat = aiChatService.renameChat(chatId, name)

    @DeleteMapping("/{chatId}")
    fun deleteChat(
        @PathVariable chatId: String,
    ) = aiChatService.deleteChat(chatId)

    /**
     * Lists chats with the same offset and limit defaults as the message listing.
     */
    @GetMapping
    fun getChats(
        @RequestParam(defaultValue = "0") offset: Int,
        @RequestParam(defaultValue = "50") limit: Int,
    ): List<AiChat> = aiChatService.getChats(offset, limit)
}
