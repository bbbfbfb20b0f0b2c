/*
 * Holds a required instruction and optional text, using identical JSON names for reading and
 * writing.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AiTaskRequestDto(

    @param:JsonProperty("instruction") @get:JsonProperty("instruction") val instruction: kotlin.String,

    @param:JsonProperty("text") @get:JsonProperty("text") val text: kotlin.String? = null

)
