package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * chat request
 *
 * @param message message to send to the chat
 */
data class ChatRequestDto(
    @param:JsonProperty("message") @get:JsonProperty("message") val message: String,
)
