package de.braretix.mobile.gateway.ai.model.local

/**
 * The new name of an AI chat, as the app sends it to rename the chat.
 */
data class AiChatName(
    val name: String,
)
