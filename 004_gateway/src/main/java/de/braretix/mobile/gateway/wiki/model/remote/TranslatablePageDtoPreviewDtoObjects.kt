/*
 * Builds local wiki list entries from a paged, translatable preview response. toWikiItems sorts
 * the content by title, takes the window given by offset and limit, and for each entry gathers
 * translation data by looking its id up in the response-level source content and in the translated
 * content.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.page
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoPreviewDtoObject
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoPreviewDtoObjectContentInner
import de.braretix.mobile.gateway.wiki.model.local.WikiItem

fun TranslatablePageDtoPreviewDtoObject.toWikiItems(offset: Int, limit: Int): List<WikiItem> =
    content.sortedBy { it.title }.page(offset, limit).map {
        WikiItem(
            it.id,
            it.title,
            it.subscriptionState.isSubscribed(),
            it.subscriptionState.notificationsEnabled,
            toTranslationData(it.id)
        )
    }

/**
 * Each lookup takes the first entry with a matching id; a missing source list or an unmatched id
 * leaves the source item null, and the language and error name come from the entry's own metadata.
 */
private fun TranslatablePageDtoPreviewDtoObject.toTranslationData(id: String) =
    TranslationData(
        translationMetaData?.sourceData?.content?.find { it.id == id }?.toWikiItem(),
        content.find { it.id == id }?.run {
            getTranslationLanguage()
        },
        content.find { it.id == id }?.run {
            getDeeplErrorType()
        }
    )


/**
 * Source items get null translation data, so nesting stops after one level.
 */
private fun TranslatablePageDtoPreviewDtoObjectContentInner.toWikiItem(): WikiItem =
    WikiItem(
        id,
        this.title,
        this.subscriptionState.isSubscribed(),
        this.subscriptionState.notificationsEnabled,
        null
    )

private fun TranslatablePageDtoPreviewDtoObjectContentInner.getTranslationLanguage() =
    translationMetaData?.sourceLanguage

/**
 * Yields the error code's enum name, or null when the metadata or the code is absent.
 */
private fun TranslatablePageDtoPreviewDtoObjectContentInner.getDeeplErrorType() =
    translationMetaData?.run {
        errorCode?.name
    }
