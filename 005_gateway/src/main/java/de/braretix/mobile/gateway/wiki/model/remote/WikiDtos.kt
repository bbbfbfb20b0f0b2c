/*
 * Maps a wiki DTO into the local Wiki model. It picks which table of contents to show and builds a
 * cover image URL only when a cover document id is set. Translation source data is mapped by
 * calling toWiki again with the same table of contents, URL builder and editor flag.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.drive.util.imageUrl
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataWikiDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiDto
import de.braretix.mobile.gateway.wiki.model.local.TableOfContents
import de.braretix.mobile.gateway.wiki.model.local.Wiki

/**
 * canWriteIfArticleViewIsEnabled depends only on the writer or manager role, while canEdit also
 * needs the editor flag. A writer with the flag off gets true and false.
 */
internal fun WikiDto.toWiki(
    tableOfContents: TableOfContents,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean
) =
    Wiki(
        id = id,
        title = title,
        description = description,
        createdAt = createdAt.toDate(),
        updatedAt = updatedAt.toDate(),
        updatedBy = updatedBy.toProfile(),
        isSubscribed = subscriptionState.isSubscribed(),
        tableOfContentItems = if (translationMetaData != null) {
            tableOfContents.items
        } else {
            // Untranslated wikis show the source items, or the plain items when sourceItems is
            // null.
            tableOfContents.sourceItems ?: tableOfContents.items
        },
        url = getUrl(id),
        translationData = translationMetaData?.toTranslationData(tableOfContents, getUrl, editWikiArticleEnabled),
        coverImageUrl = coverImageDocumentId?.let { coverImageUrl(it) },
        canWriteIfArticleViewIsEnabled = isWriter || isManager,
        canEdit = editWikiArticleEnabled && (isWriter || isManager)
    )

/**
 * Here the error code is reduced to its name, where the article and chapter mappers take its
 * value.
 */
private fun TranslationMetaDataWikiDto.toTranslationData(
    tableOfContents: TableOfContents,
    getUrl: (String) -> String,
    editWikiArticleEnabled: Boolean
) =
    TranslationData(
        sourceData = sourceData?.toWiki(tableOfContents, getUrl, editWikiArticleEnabled),
        sourceLanguage = sourceLanguage,
        errorCode = errorCode?.name
    )

/**
 * Appends the withCache=true query to the URL that imageUrl builds for the document id.
 */
private fun coverImageUrl(id: String) = "${imageUrl(id)}?withCache=true"
