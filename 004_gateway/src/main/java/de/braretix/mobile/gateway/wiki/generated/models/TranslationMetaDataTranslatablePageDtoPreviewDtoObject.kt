/*
 * Holds one translation result for a TranslatablePageDtoPreviewDtoObject and maps it to and from
 * JSON through Jackson. Each property carries its JSON name on both the constructor parameter and
 * the getter.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only targetLanguage must be present and non-null. The other three properties are null when
 * omitted, so a result carrying just an errorCode can still be built.
 */
data class TranslationMetaDataTranslatablePageDtoPreviewDtoObject(
    @param:JsonProperty("targetLanguage") @get:JsonProperty("targetLanguage") val targetLanguage: String,
    @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: TranslationErrorCode? = null,
    @param:JsonProperty("sourceData") @get:JsonProperty("sourceData") val sourceData: TranslatablePageDtoPreviewDtoObject? = null,
    @param:JsonProperty("sourceLanguage") @get:JsonProperty("sourceLanguage") val sourceLanguage: String? = null
) {
}
