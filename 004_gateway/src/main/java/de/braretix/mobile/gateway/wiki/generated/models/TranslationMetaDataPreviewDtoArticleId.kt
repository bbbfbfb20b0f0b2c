/*
 * Translation metadata attached to an article preview: only targetLanguage must be given, while
 * errorCode, sourceData and sourceLanguage default to null; each getter names its JSON key.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class TranslationMetaDataPreviewDtoArticleId(

    @get:JsonProperty("targetLanguage")
    val targetLanguage: String,

    @get:JsonProperty("errorCode")
    val errorCode: TranslationErrorCode? = null,

    @get:JsonProperty("sourceData")
    val sourceData: TranslatablePageDtoPreviewDtoObjectContentInner? = null,

    @get:JsonProperty("sourceLanguage")
    val sourceLanguage: String? = null,

    ) {

}
