/*
 * Holds a wiki preview's translation metadata for JSON exchange, and only the target language is
 * required.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Optional properties default to null, so Kotlin callers may leave them out.
 */
data class TranslationMetaDataWikiPreviewDto(
    @param:JsonProperty("targetLanguage")
    @get:JsonProperty("targetLanguage")
    val targetLanguage: String,
    @param:JsonProperty("errorCode")
    @get:JsonProperty("errorCode")
    val errorCode: TranslationErrorCode? = null,
    @param:JsonProperty("sourceData")
    @get:JsonProperty("sourceData")
    val sourceData: WikiPreviewDto? = null,
    @param:JsonProperty("sourceLanguage")
    @get:JsonProperty("sourceLanguage")
    val sourceLanguage: String? = null,
)
