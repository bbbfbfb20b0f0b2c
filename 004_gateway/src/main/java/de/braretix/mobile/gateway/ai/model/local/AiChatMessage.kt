package de.braretix.mobile.gateway.ai.model.local

import com.fasterxml.jackson.annotation.JsonFormat
import java.time.Instant

/**
 * A generic message in a chat with user and assistant.
 */
data class AiChatMessage(
    val id: String,
    val message: String,
    val messageType: String,
    val sources: List<AiChatSource>,
    @get:JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
    val createdAt: Instant,
    @get:JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
    val updatedAt: Instant,
)
