/*
 * Holds one translation result for a TranslatablePageDtoWikiPreviewDto and maps it to and from
 * JSON through Jackson. The JSON names are set for reading and for writing, so both sides use the
 * same keys.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * targetLanguage is the only property that is required and non-null. sourceData, errorCode and
 * sourceLanguage fall back to null when they are absent.
 */
data class TranslationMetaDataTranslatablePageDtoWikiPreviewDto(
    @param:JsonProperty("targetLanguage") @get:JsonProperty("targetLanguage") val targetLanguage: String,
    @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: TranslationErrorCode? = null,
    @param:JsonProperty("sourceData") @get:JsonProperty("sourceData") val sourceData: TranslatablePageDtoWikiPreviewDto? = null,
    @param:JsonProperty("sourceLanguage") @get:JsonProperty("sourceLanguage") val sourceLanguage: String? = null
) {
}
