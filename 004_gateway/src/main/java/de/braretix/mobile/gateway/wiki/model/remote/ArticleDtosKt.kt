/*
 * Maps a server ArticleDto into the local WikiArticle, converting the date, the author and editor
 * profiles, the subscription state and the draft flag, and building the URL from the id through
 * getUrl. When translation metadata is present, the private helper builds TranslationData whose
 * translation is sourceData mapped by calling toWikiArticle again with the same parentTitle,
 * getUrl and edit flag, so the source-language article sits nested inside translationData.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.ArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataArticleDto
import de.braretix.mobile.gateway.wiki.model.local.ParentTitle
import de.braretix.mobile.gateway.wiki.model.local.WikiArticle

/**
 * With metadata, parentTitle uses title; without it, sourceTitle, or title when that is null. For
 * example, sourceTitle "Intro" with title "Einführung" and no metadata gives "Intro". mayEdit
 * needs the flag on and the user to be a manager or writer.
 */
fun ArticleDto.toWikiArticle(
    parentTitle: ParentTitle,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean,
): WikiArticle = WikiArticle(
    id = id,
    title = title,
    parentId = parentId,
    wikiId = wikiId,
    parentTitle = if (translationMetaData != null) parentTitle.title else parentTitle.sourceTitle ?: parentTitle.title,
    content = content,
    updatedAt = updatedAt.toDate(),
    updatedBy = updatedBy.toProfile(),
    isSubscribed = subscriptionState.isSubscribed(),
    notificationsEnabled = subscriptionState.notificationsEnabled,
    hasDraft = draftVersionId != null,
    url = getUrl(id),
    translationData = translationMetaData?.toTranslationData(parentTitle, getUrl, editWikiArticleEnabled),
    mayEdit = editWikiArticleEnabled && (userInfo.isManager || userInfo.isWriter),
    currentlyEditedBy = editingStartedBy?.toProfile(),
)

/**
 * translation is null when the server sent no sourceData.
 */
private fun TranslationMetaDataArticleDto.toTranslationData(
    parentTitle: ParentTitle,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean,
): TranslationData<WikiArticle> = TranslationData(
    translation = sourceData?.toWikiArticle(parentTitle, getUrl, editWikiArticleEnabled),
    sourceLanguage = sourceLanguage,
    error = errorCode?.value
)
