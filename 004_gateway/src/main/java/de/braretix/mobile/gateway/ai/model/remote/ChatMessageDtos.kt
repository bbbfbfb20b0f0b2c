/*
 * Maps a generated chat message DTO to the local AiChatMessage. It keeps only the raw value of
 * messageType and converts every source with toAiChatSource.
 */
package de.braretix.mobile.gateway.ai.model.remote

import de.braretix.mobile.gateway.ai.generated.models.ChatMessageDto
import de.braretix.mobile.gateway.ai.model.local.AiChatMessage

fun ChatMessageDto.toAiChatMessage() = AiChatMessage(
    id = id,
    message = message,
    messageType = messageType.value,
    sources = sources.map { it.toAiChatSource() },
    createdAt = createdAt.toInstant(),
    updatedAt = updatedAt.toInstant(),
)
