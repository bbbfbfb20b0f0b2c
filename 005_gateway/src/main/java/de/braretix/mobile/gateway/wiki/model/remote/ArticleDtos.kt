/*
 * Converts wiki article DTOs from the generated client into local models, and local add-article
 * data into a create request. toWikiArticle fills every WikiArticle field from the DTO. When
 * translation metadata carries source data, that nested article is mapped by calling toWikiArticle
 * again, with the same parent title, URL builder and editor flag. Archive details are converted
 * only when the DTO has them.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.ArchiveDto
import de.braretix.mobile.gateway.wiki.generated.models.ArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.CreateArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataArticleDto
import de.braretix.mobile.gateway.wiki.model.local.AddWikiArticleData
import de.braretix.mobile.gateway.wiki.model.local.Archive
import de.braretix.mobile.gateway.wiki.model.local.ParentTitle
import de.braretix.mobile.gateway.wiki.model.local.WikiArticle

/**
 * The parent title is the translated title when translation metadata exists. Otherwise it is the
 * source title, falling back to the translated one: with no metadata and sourceTitle null it is
 * parentTitle.title. mayEdit needs both the editor flag and a writer or manager role, so a flag of
 * false gives false for any role.
 */
internal fun ArticleDto.toWikiArticle(
    parentTitle: ParentTitle,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean
) =
    WikiArticle(
        id = id,
        title = title,
        parentId = parentId,
        wikiId = wikiId,
        parentTitle = if (translationMetaData != null) parentTitle.title else parentTitle.sourceTitle ?: parentTitle.title,
        content = content,
        updatedAt = updatedAt.toDate(),
        updatedBy = updatedBy.toProfile(),
        isSubscribed = subscriptionState.isSubscribed(),
        notificationsEnabled = subscriptionState.getNotificationsEnabled(),
        hasDraft = draftVersionId != null,
        url = getUrl(id),
        translationData = translationMetaData?.toTranslationData(parentTitle, getUrl, editWikiArticleEnabled),
        mayEdit = editWikiArticleEnabled && (userInfo.isManager || userInfo.isWriter),
        currentlyEditedBy = editingStartedBy?.toProfile(),
        archived = archive?.toArchive()
    )

/**
 * The nested source article gets the same ParentTitle, and its own metadata decides which title it
 * takes. The error code is reduced to its value.
 */
private fun TranslationMetaDataArticleDto.toTranslationData(
    parentTitle: ParentTitle,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean
) =
    TranslationData(
        sourceData = sourceData?.toWikiArticle(parentTitle, getUrl, editWikiArticleEnabled),
        sourceLanguage = sourceLanguage,
        errorCode = errorCode?.value
    )

private fun ArchiveDto.toArchive() = Archive(
    archivedAt.toDate(),
    archivedBy.toProfile()
)

/**
 * The draft flag is passed through unchanged from the add data.
 */
internal fun AddWikiArticleData.toCreateArticleDto() = CreateArticleDto(
    content = content,
    draft = draft,
    parentId = parentId,
    "",
    title = title
)
