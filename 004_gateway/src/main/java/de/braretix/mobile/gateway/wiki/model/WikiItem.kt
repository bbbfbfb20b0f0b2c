/*
 * Converts the generated wiki preview responses into WikiItem lists, attaching each item's
 * translation details. Two parallel paths handle the two response types: each maps every content
 * entry, then builds that entry's TranslationData by matching its id against the response's
 * translated content and the source content in translationMetaData. The second path also sorts
 * entries by title and pages them before mapping.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage
import de.braretix.mobile.gateway.util.page
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoPreviewDtoObject
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoPreviewDtoObjectContentInner
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoWikiPreviewDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiPreviewDto
import de.braretix.mobile.gateway.wiki.model.remote.isSubscribed

/**
 * translationData is filled only for items built from a whole response; the source item inside it
 * always has translationData null, so nesting stops at one level.
 */
data class WikiItem(
    val id: String,
    val title: String,
    val isSubscribed: Boolean,
    val translationData: TranslationData<WikiItem>?
) {
    companion object {
        /**
         * Keeps the response's own order with no paging, and produces one WikiItem per content
         * entry.
         */
        @JvmName("TranslatablePageDtoWikiPreviewDtoToWikiItems")
        fun TranslatablePageDtoWikiPreviewDto.toWikiItems(): List<WikiItem> = content.map {
            WikiItem(
                id = it.id,
                title = it.title,
                isSubscribed = it.subscriptionState.isSubscribed(),
                translationData = toTranslationData(it.id)
            )
        }

        @JvmName("TranslatablePageDtoWikiPreviewDtoToTranslationData")
        private fun TranslatablePageDtoWikiPreviewDto.toTranslationData(id: String): TranslationData<WikiItem> {
            // Looks up the untranslated counterpart by id; it is null when translation metadata,
            // source data or a matching id is absent. With duplicate ids, the first match wins.
            val sourceWikiItem = translationMetaData?.sourceData?.content?.firstOrNull { it.id == id }
            val translatedWikiItem = this.content.firstOrNull { it.id == id }
            // Always returns a TranslationData object, even when all three of its values are null.
            return TranslationData(
                sourceWikiItem?.toWikiItem(),
                translatedWikiItem?.getTranslationLanguage(),
                translatedWikiItem?.getDeeplErrorType()
            )
        }

        @JvmName("WikiPreviewDtoToWikiItem")
        private fun WikiPreviewDto.toWikiItem() = WikiItem(
            this.id, this.title, this.subscriptionState.isSubscribed(), null
        )

        private fun WikiPreviewDto.getTranslationLanguage() =
            translationMetaData?.sourceLanguage?.let { TranslationLanguage.toTranslationLanguage(it) }

        /**
         * Returns the error code's enum constant name as a String, or null when there is no error
         * code.
         */
        private fun WikiPreviewDto.getDeeplErrorType() =
            translationMetaData?.errorCode?.name

        @JvmName("TranslatablePageDtoPreviewDtoObjectContentInnerToWikiItems")
        fun TranslatablePageDtoPreviewDtoObject.toWikiItems(offset: Int, limit: Int): List<WikiItem> =
            content.sortedBy { it.title }.page(offset, limit).map {
                WikiItem(
                    id = it.id,
                    title = it.title,
                    isSubscribed = it.subscriptionState.isSubscribed(),
                    translationData = toTranslationData(it.id)
                )
            }

        @JvmName("TranslatablePageDtoPreviewDtoObjectToTranslationData")
        private fun TranslatablePageDtoPreviewDtoObject.toTranslationData(id: String): TranslationData<WikiItem> {
            // Uses the same lookup and null rules as the other toTranslationData, applied to this
            // response type.
            val sourceWikiItem = translationMetaData?.sourceData?.content?.firstOrNull { it.id == id }
            val translatedWikiItem = this.content.firstOrNull { it.id == id }
            return TranslationData(
                sourceWikiItem?.toWikiItem(),
                translatedWikiItem?.getTranslationLanguage(),
                translatedWikiItem?.getDeeplErrorType()
            )
        }

        private fun TranslatablePageDtoPreviewDtoObjectContentInner.getTranslationLanguage() =
            translationMetaData?.sourceLanguage?.let { TranslationLanguage.toTranslationLanguage(it) }

        private fun TranslatablePageDtoPreviewDtoObjectContentInner.getDeeplErrorType() =
            translationMetaData?.errorCode?.name

        @JvmName("TranslatablePageDtoPreviewDtoObjectContentInnerToWikiItem")
        private fun TranslatablePageDtoPreviewDtoObjectContentInner.toWikiItem() = WikiItem(
            this.id, this.title, this.subscriptionState.isSubscribed(), null
        )
    }
}
