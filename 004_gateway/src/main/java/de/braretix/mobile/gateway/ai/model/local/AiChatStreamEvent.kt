/*
 * Describes one event in a streamed AI chat reply, in the form that is written out as JSON. Only
 * type is required, and every other field is optional.
 */
package de.braretix.mobile.gateway.ai.model.local

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonInclude
import java.time.Instant

/**
 * Null fields are left out of the JSON, so each event carries only the fields it sets. createdAt
 * is written as a number rather than as a date string.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
data class AiChatStreamEvent(
    val type: String,
    val status: String? = null,
    val markdownDelta: String? = null,
    val sources: List<AiChatSource>? = null,
    val message: String? = null,
    val title: String? = null,
    val chatId: String? = null,
    val userMessageId: String? = null,
    val assistantMessageId: String? = null,
    @get:JsonFormat(shape = JsonFormat.Shape.NUMBER_INT)
    val createdAt: Instant? = null,
    val errorType: String? = null,
)
