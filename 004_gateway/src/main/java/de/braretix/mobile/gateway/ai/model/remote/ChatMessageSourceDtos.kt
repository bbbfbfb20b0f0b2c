/*
 * Maps one generated message source DTO to the local AiChatSource, copying refNum, sourceId, title
 * and uri unchanged.
 */
package de.braretix.mobile.gateway.ai.model.remote

import de.braretix.mobile.gateway.ai.generated.models.ChatMessageSourceDto
import de.braretix.mobile.gateway.ai.model.local.AiChatSource

fun ChatMessageSourceDto.toAiChatSource() = AiChatSource(
    refNum = refNum,
    sourceId = sourceId,
    title = title,
    uri = uri,
)
