/*
 * Holds translation metadata for a chapter, whose source is a ChapterDto, read from and written to
 * JSON by Jackson under four fixed property names.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only targetLanguage is non-null, so a JSON object that lacks it or sets it to null cannot be
 * constructed, while errorCode, sourceData and sourceLanguage end up null when absent.
 */
data class TranslationMetaDataChapterDto(
        @param:JsonProperty("targetLanguage") @get:JsonProperty("targetLanguage") val targetLanguage: kotlin.String,

        @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: TranslationErrorCode? = null,

        @param:JsonProperty("sourceData") @get:JsonProperty("sourceData") val sourceData: ChapterDto? = null,

        @param:JsonProperty("sourceLanguage") @get:JsonProperty("sourceLanguage") val sourceLanguage: kotlin.String? = null
) {
}
