/*
 * Holds a chat stream event as it comes from the remote side. The extension in its companion
 * converts it, field by field, into the local AiChatStreamEvent that is later serialized.
 */
package de.braretix.mobile.gateway.ai.model.remote

import de.braretix.mobile.gateway.ai.model.local.AiChatSource
import de.braretix.mobile.gateway.ai.model.local.AiChatStreamEvent
import java.time.Instant

/**
 * Has the same fields as the local event but no Jackson annotations, so the null-skipping and
 * numeric createdAt format take effect only after conversion.
 */
data class ApiAiChatStreamEvent(
    val type: String,
    val status: String? = null,
    val markdownDelta: String? = null,
    val sources: List<AiChatSource>? = null,
    val message: String? = null,
    val title: String? = null,
    val chatId: String? = null,
    val userMessageId: String? = null,
    val assistantMessageId: String? = null,
    val createdAt: Instant? = null,
    val errorType: String? = null,
) {
    companion object {
        /**
         * Declared inside the companion, so callers reach it through an import of the companion
         * member. The sources list is handed over as the same reference, not rebuilt.
         */
        fun ApiAiChatStreamEvent.toAiChatStreamEvent() = AiChatStreamEvent(
            type = type,
            status = status,
            markdownDelta = markdownDelta,
            sources = sources,
            message = message,
            title = title,
            chatId = chatId,
            userMessageId = userMessageId,
            assistantMessageId = assistantMessageId,
            createdAt = createdAt,
            errorType = errorType,
        )
    }
}
