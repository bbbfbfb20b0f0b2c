package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * chat
 */
data class ChatDto(
    @param:JsonProperty("createdAt") @get:JsonProperty("createdAt") val createdAt: OffsetDateTime,
    @param:JsonProperty("id") @get:JsonProperty("id") val id: String,
    @param:JsonProperty("name") @get:JsonProperty("name") val name: String,
    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,
)
