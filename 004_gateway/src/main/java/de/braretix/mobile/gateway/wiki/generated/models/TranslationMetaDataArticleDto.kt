/*
 * Carries translation metadata around an ArticleDto, read and written by Jackson via the annotated
 * parameters and getters. targetLanguage must be present, while errorCode, sourceData and
 * sourceLanguage fall back to null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

public data class TranslationMetaDataArticleDto(
    @param:JsonProperty("targetLanguage")
    @get:JsonProperty("targetLanguage")
    public val targetLanguage: kotlin.String,
    @param:JsonProperty("errorCode")
    @get:JsonProperty("errorCode")
    public val errorCode: TranslationErrorCode? = null,
    @param:JsonProperty("sourceData")
    @get:JsonProperty("sourceData")
    public val sourceData: ArticleDto? = null,
    @param:JsonProperty("sourceLanguage")
    @get:JsonProperty("sourceLanguage")
    public val sourceLanguage: kotlin.String? = null,
)
