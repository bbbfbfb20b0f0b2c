/*
 * Turns an unpaged wiki preview response into local wiki items in server order. Each item carries
 * translation data gathered by id from the response's source content and from the item's own
 * metadata, with the same first-match lookup as the paged variant.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoWikiPreviewDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiPreviewDto
import de.braretix.mobile.gateway.wiki.model.local.WikiItem

fun TranslatablePageDtoWikiPreviewDto.toWikiItems(): List<WikiItem> =
    content.map {
        WikiItem(
            it.id,
            it.title,
            it.subscriptionState.isSubscribed(),
            it.subscriptionState.notificationsEnabled,
            toTranslationData(it.id)
        )
    }

/**
 * A missing source list, an unmatched id or absent metadata each leave the matching field null
 * rather than failing.
 */
private fun TranslatablePageDtoWikiPreviewDto.toTranslationData(id: String) =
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
 * Null translation data keeps the source item from nesting further.
 */
private fun WikiPreviewDto.toWikiItem(): WikiItem =
    WikiItem(
        id,
        this.title,
        this.subscriptionState.isSubscribed(),
        this.subscriptionState.notificationsEnabled,
        null
    )

private fun WikiPreviewDto.getTranslationLanguage() = translationMetaData?.sourceLanguage

private fun WikiPreviewDto.getDeeplErrorType() =
    translationMetaData?.run {
        errorCode?.name
    }
