/*
 * Describes one source attached to a chat message; uri may be absent and defaults to null.
 */
package de.braretix.mobile.gateway.ai.model.local

data class AiChatSource(
    val refNum: Int,
    val sourceId: String,
    val title: String,
    val uri: String? = null,
)
