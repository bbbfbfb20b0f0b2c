/*
 * Holds one translation result for a WikiDto and maps it to and from JSON through Jackson. Each
 * JSON name is set on both the constructor parameter and the getter.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every instance needs a non-null targetLanguage. The other three properties may be null, and the
 * data class compares instances by all four values.
 */
data class TranslationMetaDataWikiDto(
    @param:JsonProperty("targetLanguage") @get:JsonProperty("targetLanguage") val targetLanguage: String,
    @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: TranslationErrorCode? = null,
    @param:JsonProperty("sourceData") @get:JsonProperty("sourceData") val sourceData: WikiDto? = null,
    @param:JsonProperty("sourceLanguage") @get:JsonProperty("sourceLanguage") val sourceLanguage: String? = null
) {
}
