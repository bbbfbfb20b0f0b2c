/*
 * Holds a complete set of model settings in which every field is required and non-null.
 */
package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class LlmSettingsDto(
    @param:JsonProperty("apiKey")
    @get:JsonProperty("apiKey")
    val apiKey: String,
    @param:JsonProperty("model")
    @get:JsonProperty("model")
    val model: String,
    @param:JsonProperty("providerId")
    @get:JsonProperty("providerId")
    val providerId: String,
    @param:JsonProperty("url")
    @get:JsonProperty("url")
    val url: String,
    @param:JsonProperty("useRecommendedModel")
    @get:JsonProperty("useRecommendedModel")
    val useRecommendedModel: Boolean,
)
