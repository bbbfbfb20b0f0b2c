package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Quelle mit Referenznummer.
 */
data class Source(

    @get:JsonProperty("refNum")
    val refNum: Int,

    @get:JsonProperty("sourceId")
    val sourceId: String,

    @get:JsonProperty("title")
    val title: String,

    @get:JsonProperty("snippet")
    val snippet: String? = null,

    @get:JsonProperty("uri")
    val uri: String? = null

)
