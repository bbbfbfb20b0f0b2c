package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * RAG-Chat-Antwort inkl. Quellen.
 */
data class ChatResponse(

    @get:JsonProperty("answer")
    val answer: String,

    @get:JsonProperty("sources")
    val sources: List<Source>

)
