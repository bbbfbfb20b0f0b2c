/*
 * Holds translation metadata for a table of contents, pairing a required target language with an
 * optional TableOfContentsDto source, source language and error code.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Construction goes through the annotated constructor parameters, so targetLanguage must be
 * present and non-null while the other three default to null.
 */
data class TranslationMetaDataTableOfContentsDto(
        @param:JsonProperty("targetLanguage") @get:JsonProperty("targetLanguage") val targetLanguage: kotlin.String,

        @param:JsonProperty("errorCode") @get:JsonProperty("errorCode") val errorCode: TranslationErrorCode? = null,

        @param:JsonProperty("sourceData") @get:JsonProperty("sourceData") val sourceData: TableOfContentsDto? = null,

        @param:JsonProperty("sourceLanguage") @get:JsonProperty("sourceLanguage") val sourceLanguage: kotlin.String? = null
) {
}
