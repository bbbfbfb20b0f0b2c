package de.braretix.mobile.gateway.ai.model.local

/**
 * A simple chat message with locally controlled data.
 */
data class AiChatPrompt(val message: String)
