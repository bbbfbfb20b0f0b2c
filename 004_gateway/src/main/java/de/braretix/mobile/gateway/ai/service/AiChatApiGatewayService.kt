/*
 * Posts chat prompts as JSON to the AI backend under its /api/chats path and returns the reply as
 * a stream of server-sent events, with each event's data decoded into ApiAiChatStreamEvent. Both
 * public methods share one private request builder and differ only in the relative path they pass.
 */
package de.braretix.mobile.gateway.ai.service

import de.braretix.mobile.gateway.ai.model.local.AiChatPrompt
import de.braretix.mobile.gateway.ai.model.remote.ApiAiChatStreamEvent
import org.springframework.beans.factory.annotation.Value
import org.springframework.core.ParameterizedTypeReference
import org.springframework.http.MediaType
import org.springframework.http.codec.ServerSentEvent
import org.springframework.stereotype.Service
import org.springframework.web.reactive.function.client.WebClient
import reactor.core.publisher.Flux

@Service
class AiChatApiGatewayService(
    @Value("\${just.ai.baseUrl}")
    private val aiBaseUrl: String,
    webClientBuilder: WebClient.Builder,
) {

    /**
     * Built once per service instance, so every request path is resolved against the configured
     * base URL plus /api/chats.
     */
    private val webClient =
        webClientBuilder
            .baseUrl("$aiBaseUrl/api/chats")
            .build()

    fun postInitialPrompt(prompt: AiChatPrompt) = internalPostPrompt("", prompt)

    /**
     * A new chat posts to the base path itself, while an existing chat posts to
     * /{chatId}/messages.
     */
    fun postPrompt(chatId: String, prompt: AiChatPrompt) = internalPostPrompt("/$chatId/messages", prompt)

    /**
     * Nothing is sent until the returned Flux is subscribed; the type reference keeps the generic
     * event type so that each event's data can be decoded.
     */
    private fun internalPostPrompt(path: String, prompt: AiChatPrompt): Flux<ServerSentEvent<ApiAiChatStreamEvent>> =
        webClient.post()
            .uri(path)
            .contentType(MediaType.APPLICATION_JSON)
            .accept(MediaType.TEXT_EVENT_STREAM)
            .bodyValue(prompt)
            .retrieve()
            .bodyToFlux(object : ParameterizedTypeReference<ServerSentEvent<ApiAiChatStreamEvent>>() {})
}
