package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * updated model from user
 *
 * @param useRecommendedModel whether the recommended model should be used
 * @param model name of model or null
 */
data class LlmModelUpdateRequestDto(
    @param:JsonProperty("useRecommendedModel") @get:JsonProperty("useRecommendedModel") val useRecommendedModel: Boolean,
    @param:JsonProperty("model") @get:JsonProperty("model") val model: String? = null,
)
