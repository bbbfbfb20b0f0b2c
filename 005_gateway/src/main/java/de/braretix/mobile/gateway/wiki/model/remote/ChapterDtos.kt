package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.ChapterDto
import de.braretix.mobile.gateway.wiki.generated.models.CreateOrUpdateChapterDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataChapterDto
import de.braretix.mobile.gateway.wiki.model.local.AddWikiChapterData
import de.braretix.mobile.gateway.wiki.model.local.ParentTitle
import de.braretix.mobile.gateway.wiki.model.local.WikiChapter

/**
 * Maps a chapter. The parent title rule matches articles: the translated title only when
 * translation metadata exists, otherwise the source title with the translated one as fallback.
 * A new chapter (parent and title only) needs write access; a new article, written in the article
 * editor, also needs the editor flag, as editing an article does.
 */
internal fun ChapterDto.toWikiChapter(
    parentTitle: ParentTitle,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean
) =
    WikiChapter(
        id = id,
        title = title,
        parentId = parentId,
        parentTitle = if (translationMetaData != null) parentTitle.title else parentTitle.sourceTitle ?: parentTitle.title,
        updatedAt = updatedAt.toDate(),
        updatedBy = updatedBy.toProfile(),
        tableOfContents = content.items.toTableOfContentItems(),
        isSubscribed = subscriptionState.isSubscribed(),
        url = getUrl(id),
        mayCreateChapter = userInfo.isWriter || userInfo.isManager,
        mayCreateArticle = editWikiArticleEnabled && (userInfo.isWriter || userInfo.isManager),
        translationData = translationMetaData?.toTranslationData(parentTitle, getUrl, editWikiArticleEnabled)
    )

/**
 * The nested source chapter is built with the same arguments, so both versions share one parent
 * title and URL builder.
 */
private fun TranslationMetaDataChapterDto.toTranslationData(
    parentTitle: ParentTitle,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean
): TranslationData<WikiChapter> =
    TranslationData(
        translation = sourceData?.toWikiChapter(parentTitle, getUrl, editWikiArticleEnabled),
        sourceLanguage = sourceLanguage,
        error = errorCode?.value
    )

/**
 * Only parent and title are sent; a chapter carries no content of its own here.
 */
internal fun AddWikiChapterData.toCreateOrUpdateChapterDto() = CreateOrUpdateChapterDto(
    parentId = parentId,
    title = title
)
