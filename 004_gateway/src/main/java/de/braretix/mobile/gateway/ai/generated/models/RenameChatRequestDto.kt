/*
 * Holds the new chat name, sent as the single JSON field name.
 */
package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class RenameChatRequestDto(
    @param:JsonProperty("name")
    @get:JsonProperty("name")
    val name: String
)
