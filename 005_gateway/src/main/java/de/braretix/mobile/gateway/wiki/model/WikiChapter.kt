/*
 * Maps a generated ChapterDto into the WikiChapter model by resolving the parent title, converting
 * timestamp, author and table of contents, and building the URL through a caller-supplied
 * function. When translation metadata is present, its source chapter goes recursively through the
 * same mapper and is wrapped in TranslationData.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage.Companion.toTranslationLanguage
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.ChapterDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataChapterDto
import de.braretix.mobile.gateway.wiki.model.TableOfContentItem.Companion.toTableOfContentItems
import java.util.Date

data class WikiChapter(
    val id: String,
    val title: String,
    val parentTitle: String,
    val updatedAt: Date,
    val updatedBy: Profile,
    val isSubscribed: Boolean,
    val tableOfContents: List<TableOfContentItem>,
    val url: String,
    val translationData: TranslationData<WikiChapter>?,
) {
    companion object {
        /**
         * getUrl receives the chapter id and its result becomes url. The same parentTitle and
         * getUrl are passed on to any nested source chapter.
         */
        fun ChapterDto.toWikiChapter(parentTitle: ParentTitle, getUrl: (String) -> String): WikiChapter {
            // For example, with title "Kapitel" and sourceTitle "Chapter", a chapter with
            // translation metadata gets "Kapitel". One without it gets "Chapter", or "Kapitel" if
            // sourceTitle is null.
            return WikiChapter(
                id = id,
                title = title,
                // Translated chapters use the translated parent title, others prefer the source title
                parentTitle = if (translationMetaData != null) parentTitle.title else parentTitle.sourceTitle ?: parentTitle.title,
                updatedAt = updatedAt.toDate(),
                updatedBy = updatedBy.toProfile(),
                tableOfContents = content.items.toTableOfContentItems(),
                isSubscribed = isSubscribed,
                url = getUrl(id),
                translationData = translationMetaData?.toTranslationData(parentTitle, getUrl),
            )
        }

        /**
         * A null sourceData, sourceLanguage or errorCode leaves the matching TranslationData field
         * null.
         */
        private fun TranslationMetaDataChapterDto.toTranslationData(
            parentTitle: ParentTitle,
            getUrl: (String) -> String,
        ): TranslationData<WikiChapter> = TranslationData(
            sourceData = sourceData?.toWikiChapter(parentTitle, getUrl),
            sourceLanguage = sourceLanguage?.toTranslationLanguage(),
            translationError = errorCode?.value,
        )
    }
}
