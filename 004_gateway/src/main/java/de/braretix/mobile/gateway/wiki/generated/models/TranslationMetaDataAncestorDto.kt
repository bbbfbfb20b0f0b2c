/*
 * Holds the translation metadata that wraps an AncestorDto, bound to JSON by Jackson through the
 * annotated constructor parameters and getters. Only targetLanguage is required; errorCode,
 * sourceData and sourceLanguage default to null when absent.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

public data class TranslationMetaDataAncestorDto(
    @param:JsonProperty("targetLanguage")
    @get:JsonProperty("targetLanguage")
    public val targetLanguage: kotlin.String,
    @param:JsonProperty("errorCode")
    @get:JsonProperty("errorCode")
    public val errorCode: TranslationErrorCode? = null,
    @param:JsonProperty("sourceData")
    @get:JsonProperty("sourceData")
    public val sourceData: AncestorDto? = null,
    @param:JsonProperty("sourceLanguage")
    @get:JsonProperty("sourceLanguage")
    public val sourceLanguage: kotlin.String? = null,
)
