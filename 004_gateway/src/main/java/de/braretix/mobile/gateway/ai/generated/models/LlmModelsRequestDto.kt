/*
 * Holds an API key and URL, which Jackson reads and writes under the same JSON names.
 */
package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class LlmModelsRequestDto(
    @param:JsonProperty("apiKey")
    @get:JsonProperty("apiKey")
    val apiKey: String,
    @param:JsonProperty("url")
    @get:JsonProperty("url")
    val url: String,
)
