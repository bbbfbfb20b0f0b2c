package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Request für den RAG-Chat.
 */
data class ChatRequest(

    @get:JsonProperty("chatId")
    val chatId: String,

    @get:JsonProperty("message")
    val message: String

)
