/*
 * Describes a provider for JSON exchange: id and name identify it, and two flags say whether it
 * can be customized and whether it offers a recommended model.
 */
package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only baseUrl may be absent; it defaults to null when it is not passed to the constructor.
 */
data class LlmProviderDto(
    @param:JsonProperty("customizable")
    @get:JsonProperty("customizable")
    val customizable: Boolean,
    @param:JsonProperty("id")
    @get:JsonProperty("id")
    val id: String,
    @param:JsonProperty("name")
    @get:JsonProperty("name")
    val name: String,
    @param:JsonProperty("supportsRecommendedModel")
    @get:JsonProperty("supportsRecommendedModel")
    val supportsRecommendedModel: Boolean,
    @param:JsonProperty("baseUrl")
    @get:JsonProperty("baseUrl")
    val baseUrl: String? = null,
)
