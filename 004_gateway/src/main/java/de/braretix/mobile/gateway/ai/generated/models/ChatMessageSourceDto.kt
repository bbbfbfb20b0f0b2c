package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * source reference for chat message
 *
 * @param refNum reference number of the source
 * @param sourceId source id
 * @param title title of the source
 * @param uri uri of the source
 */
data class ChatMessageSourceDto(
    @param:JsonProperty("refNum") @get:JsonProperty("refNum") val refNum: Int,
    @param:JsonProperty("sourceId") @get:JsonProperty("sourceId") val sourceId: String,
    @param:JsonProperty("title") @get:JsonProperty("title") val title: String,
    @param:JsonProperty("uri") @get:JsonProperty("uri") val uri: String,
)
