/*
 * Carries translation metadata for a preview as a Jackson-mapped value, and only targetLanguage is
 * required.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * errorCode, sourceData and sourceLanguage default to null, so JSON lacking them still binds and a
 * constructor call may leave them out.
 */
data class TranslationMetaDataPreviewDtoObject(
    @param:JsonProperty("targetLanguage")
    @get:JsonProperty("targetLanguage")
    val targetLanguage: String,

    @param:JsonProperty("errorCode")
    @get:JsonProperty("errorCode")
    val errorCode: TranslationErrorCode? = null,

    @param:JsonProperty("sourceData")
    @get:JsonProperty("sourceData")
    val sourceData: TranslationMetaDataPreviewDtoObjectSourceData? = null,

    @param:JsonProperty("sourceLanguage")
    @get:JsonProperty("sourceLanguage")
    val sourceLanguage: String? = null
)
