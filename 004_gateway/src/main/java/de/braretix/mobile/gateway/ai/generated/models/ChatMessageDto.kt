package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * chat message
 *
 * @param messageType who wrote the message
 * @param sources sources referenced by the message
 */
data class ChatMessageDto(
    @param:JsonProperty("createdAt") @get:JsonProperty("createdAt") val createdAt: OffsetDateTime,
    @param:JsonProperty("id") @get:JsonProperty("id") val id: String,
    @param:JsonProperty("message") @get:JsonProperty("message") val message: String,
    @param:JsonProperty("messageType") @get:JsonProperty("messageType") val messageType: ChatMessageType,
    @param:JsonProperty("sources") @get:JsonProperty("sources") val sources: List<ChatMessageSourceDto>,
    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,
)
