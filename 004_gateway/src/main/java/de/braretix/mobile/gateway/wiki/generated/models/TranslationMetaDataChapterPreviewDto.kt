/*
 * Carries the same translation metadata as the full chapter form, but with a ChapterPreviewDto as
 * the source, for JSON exchange through Jackson.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class TranslationMetaDataChapterPreviewDto(
        @param:JsonProperty("targetLanguage") @get:JsonProperty("targetLanguage") val targetLanguage: kotlin.String,

        @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: TranslationErrorCode? = null,

        @param:JsonProperty("sourceData") @get:JsonProperty("sourceData") val sourceData: ChapterPreviewDto? = null,

        @param:JsonProperty("sourceLanguage") @get:JsonProperty("sourceLanguage") val sourceLanguage: kotlin.String? = null
) {
}
