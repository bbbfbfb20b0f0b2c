/*
 * Wraps an ArticlePreviewDto with its translation metadata, mapped to and from JSON by Jackson
 * through the annotated parameters and getters. targetLanguage is mandatory; errorCode, sourceData
 * and sourceLanguage are optional and default to null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

public data class TranslationMetaDataArticlePreviewDto(
    @param:JsonProperty("targetLanguage")
    @get:JsonProperty("targetLanguage")
    public val targetLanguage: kotlin.String,
    @param:JsonProperty("errorCode")
    @get:JsonProperty("errorCode")
    public val errorCode: TranslationErrorCode? = null,
    @param:JsonProperty("sourceData")
    @get:JsonProperty("sourceData")
    public val sourceData: ArticlePreviewDto? = null,
    @param:JsonProperty("sourceLanguage")
    @get:JsonProperty("sourceLanguage")
    public val sourceLanguage: kotlin.String? = null,
)
