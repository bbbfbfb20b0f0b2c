/*
 * Maps a server ChapterDto into the local WikiChapter, converting the date, author, table of
 * contents and subscription state, and building its URL from the id through getUrl. Translation
 * metadata, when present, becomes TranslationData whose translation is sourceData mapped by
 * toWikiChapter again with the same parentTitle and getUrl.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.ChapterDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataChapterDto
import de.braretix.mobile.gateway.wiki.model.local.ParentTitle
import de.braretix.mobile.gateway.wiki.model.local.WikiChapter

/**
 * Unlike articles, no notification flag, draft or edit rights are kept. The parent title is the
 * translated title when metadata exists, otherwise sourceTitle, falling back to title.
 */
fun ChapterDto.toWikiChapter(
    parentTitle: ParentTitle,
    getUrl: (String) -> String,
): WikiChapter = WikiChapter(
    id = id,
    title = title,
    parentTitle = if (translationMetaData != null) parentTitle.title else parentTitle.sourceTitle ?: parentTitle.title,
    updatedAt = updatedAt.toDate(),
    updatedBy = updatedBy.toProfile(),
    tableOfContents = content.items.toTableOfContentItems(),
    isSubscribed = subscriptionState.isSubscribed(),
    url = getUrl(id),
    translationData = translationMetaData?.toTranslationData(parentTitle, getUrl),
)

/**
 * Builds the source-language chapter recursively; a
 * missing errorCode stays null.
 */
private fun TranslationMetaDataChapterDto.toTranslationData(parentTitle: ParentTitle, getUrl: (String) -> String): TranslationData<WikiChapter> =
    TranslationData(
        translation = sourceData?.toWikiChapter(parentTitle, getUrl),
        sourceLanguage = sourceLanguage,
        error = errorCode?.value
    )
