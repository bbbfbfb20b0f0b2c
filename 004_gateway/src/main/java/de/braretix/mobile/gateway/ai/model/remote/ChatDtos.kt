/*
 * Maps a generated chat DTO to the local AiChat, turning both timestamps into Instants with
 * toInstant.
 */
package de.braretix.mobile.gateway.ai.model.remote

import de.braretix.mobile.gateway.ai.generated.models.ChatDto
import de.braretix.mobile.gateway.ai.model.local.AiChat

fun ChatDto.toAiChat() = AiChat(
    id = id,
    name = name,
    createdAt = createdAt.toInstant(),
    updatedAt = updatedAt.toInstant(),
)
