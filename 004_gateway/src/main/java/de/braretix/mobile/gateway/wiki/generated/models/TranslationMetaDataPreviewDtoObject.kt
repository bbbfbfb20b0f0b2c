/*
 * Wraps translation metadata whose source is a TranslatablePageDtoPreviewDtoObjectContentInner,
 * keeping target and source language, an optional error code and the source itself for Jackson
 * mapping.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * As a data class, equals, hashCode and copy cover all four properties, so two instances differing
 * only in errorCode are unequal.
 */
data class TranslationMetaDataPreviewDtoObject(
        @param:JsonProperty("targetLanguage") @get:JsonProperty("targetLanguage") val targetLanguage: kotlin.String,

        @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: TranslationErrorCode? = null,

        @param:JsonProperty("sourceData") @get:JsonProperty("sourceData") val sourceData: TranslatablePageDtoPreviewDtoObjectContentInner? = null,

        @param:JsonProperty("sourceLanguage") @get:JsonProperty("sourceLanguage") val sourceLanguage: kotlin.String? = null
) {
}
