/*
 * Converts an article DTO into the WikiArticle model. toWikiArticle maps the fields and resolves
 * the parent title. When translation metadata is present, toTranslationData runs toWikiArticle
 * again on the source DTO with the same ParentTitle and URL builder, which nests the source
 * article inside the translated one.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage.Companion.toTranslationLanguage
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.wiki.generated.models.ArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslationMetaDataArticleDto
import java.util.Date

data class WikiArticle(
    val id: String,
    val title: String,
    val parentId: String,
    val wikiId: String,
    val parentTitle: String,
    val content: String,
    val updatedAt: Date,
    val updatedBy: Profile,
    val isSubscribed: Boolean,
    val draft: Boolean,
    val url: String,
    val translationData: TranslationData<WikiArticle>?,
) {
    companion object {
        /**
         * An article counts as a draft when its articleVersionId equals draftVersionId. In the
         * parent title, the elvis binds only inside the else branch, so a translated article
         * always shows parentTitle.title.
         */
        fun ArticleDto.toWikiArticle(
            parentTitle: ParentTitle,
            getUrl: (String) -> String,
        ) = WikiArticle(
            id = id,
            title = title,
            parentId = parentId,
            wikiId = wikiId,
            // untranslated articles prefer the source title of the parent, if present
            parentTitle = if (translationMetaData != null) parentTitle.title else parentTitle.sourceTitle
                ?: parentTitle.title,
            content = content,
            updatedAt = updatedAt.toDate(),
            updatedBy = updatedBy.toProfile(),
            isSubscribed = isSubscribed,
            draft = articleVersionId == draftVersionId,
            url = getUrl(id),
            translationData = translationMetaData?.toTranslationData(parentTitle, getUrl),
        )

        /**
         * The source article receives the same ParentTitle, so without metadata of its own it
         * resolves to sourceTitle. The error code here is taken from value, whereas the Wiki
         * mapping takes name.
         */
        private fun TranslationMetaDataArticleDto.toTranslationData(
            parentTitle: ParentTitle,
            getUrl: (String) -> String
        ): TranslationData<WikiArticle> {
            return TranslationData(
                translationData = sourceData?.toWikiArticle(parentTitle, getUrl),
                userLocale = sourceLanguage?.toTranslationLanguage(),
                errorCode = errorCode?.value
            )
        }
    }
}
