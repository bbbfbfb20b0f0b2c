/*
 * Builds the local wiki detail model from its DTO. It chooses which table-of-contents items to
 * show and, for translated wikis, recursively builds the source-language wiki as translation data
 * with the same contents and URL function.
 */
package de.braretix.mobile.gateway.wiki.model.remote

import de.braretix.mobile.gateway.drive.util.imageUrl
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataWikiDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiDto
import de.braretix.mobile.gateway.wiki.model.local.TableOfContents
import de.braretix.mobile.gateway.wiki.model.local.Wiki

fun WikiDto.toWiki(tableOfContents: TableOfContents, getUrl: (String) -> String): Wiki {
    return Wiki(
        id,
        title,
        description,
        createdAt.toDate(),
        updatedAt.toDate(),
        updatedBy.toProfile(),
        subscriptionState.isSubscribed(),
        translationMetaData?.run {
            // With translation metadata the translated items are used; without it, sourceItems
            // wins when non-null, otherwise items, so no metadata and null sourceItems gives
            // items.
            tableOfContents.items
        } ?: tableOfContents.sourceItems ?: tableOfContents.items,

        getUrl(id),
        translationData = translationMetaData?.toTranslationData(tableOfContents, getUrl),
        coverImageDocumentId?.let { coverImageUrl(it) }
    )
}

private fun TranslationMetaDataWikiDto.toTranslationData(
    tableOfContents: TableOfContents,
    getUrl: (String) -> String
) =
    TranslationData(
        sourceData?.toWiki(tableOfContents, getUrl),
        sourceLanguage,
        errorCode?.name
    )

/**
 * Appends a withCache query flag to the image URL for the document id.
 */
private fun coverImageUrl(id: String): String = "${imageUrl(id)}?withCache=true"
