/*
 * Carries settings to be saved: apiKey, providerId and useRecommendedModel are required.
 */
package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike LlmSettingsDto, model and url default to null, so callers must handle their absence
 * before using them.
 */
data class LlmSettingsRequestDto(
    @param:JsonProperty("apiKey")
    @get:JsonProperty("apiKey")
    val apiKey: String,
    @param:JsonProperty("providerId")
    @get:JsonProperty("providerId")
    val providerId: String,
    @param:JsonProperty("useRecommendedModel")
    @get:JsonProperty("useRecommendedModel")
    val useRecommendedModel: Boolean,
    @param:JsonProperty("model")
    @get:JsonProperty("model")
    val model: String? = null,
    @param:JsonProperty("url")
    @get:JsonProperty("url")
    val url: String? = null,
)
