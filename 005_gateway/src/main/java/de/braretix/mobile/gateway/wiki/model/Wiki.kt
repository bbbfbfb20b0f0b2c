/*
 * Converts a wiki DTO into the Wiki model. toWiki maps the fields directly. When translation
 * metadata is present, toTranslationData runs toWiki again on the source DTO with the same table
 * of contents and URL builder, which nests the source wiki inside the translated one.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage.Companion.toTranslationLanguage
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataWikiDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiDto
import java.util.Date

data class Wiki(
    val id: String,
    val title: String,
    val description: String,
    val createdAt: Date,
    val updatedAt: Date,
    val updatedBy: Profile,
    val isSubscribed: Boolean,
    val tableOfContents: List<TableOfContentItem>,
    val url: String,
    val translationData: TranslationData<Wiki>?,
) {
    companion object {
        /**
         * getUrl receives only the wiki id, so the URL depends on the id alone. In the
         * table-of-contents choice, the elvis applies only inside the else branch, so a translated
         * wiki always gets items.
         */
        fun WikiDto.toWiki(
            tableOfContents: TableOfContents,
            getUrl: (String) -> String,
        ) = Wiki(
            id = id,
            title = title,
            description = description,
            createdAt = createdAt.toDate(),
            updatedAt = updatedAt.toDate(),
            updatedBy = updatedBy.toProfile(),
            isSubscribed = isSubscribed,
            // untranslated wikis prefer the source items of the table of contents, if present
            tableOfContents = if (translationMetaData != null) tableOfContents.items else tableOfContents.sourceItems
                ?: tableOfContents.items,
            url = getUrl(id),
            translationData = translationMetaData?.toTranslationData(tableOfContents, getUrl)
        )

        /**
         * The source wiki reuses the translated wiki's TableOfContents, so without metadata of its
         * own it gets sourceItems, or items when those are null. Each of the three fields stays
         * null when its input is null.
         */
        private fun TranslationMetaDataWikiDto.toTranslationData(
            tableOfContents: TableOfContents,
            getUrl: (String) -> String
        ): TranslationData<Wiki> {
            return TranslationData(
                translationData = sourceData?.toWiki(tableOfContents, getUrl),
                userLocale = sourceLanguage?.toTranslationLanguage(),
                errorCode = errorCode?.name
            )
        }
    }
}
