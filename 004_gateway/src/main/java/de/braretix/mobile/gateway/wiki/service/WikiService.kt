package de.braretix.mobile.gateway.wiki.service

import de.braretix.mobile.gateway.common.service.UrlService
import de.braretix.mobile.gateway.settings.service.SettingsService
import de.braretix.mobile.gateway.wiki.generated.apis.WikiControllerApi
import de.braretix.mobile.gateway.wiki.generated.models.SubscriptionState
import de.braretix.mobile.gateway.wiki.generated.models.UpdateSubscriptionDto
import de.braretix.mobile.gateway.wiki.model.local.LinkValidationResult
import de.braretix.mobile.gateway.wiki.model.local.ParentTitle
import de.braretix.mobile.gateway.wiki.model.local.Subscription
import de.braretix.mobile.gateway.wiki.model.local.UpdateWikiArticleData
import de.braretix.mobile.gateway.wiki.model.local.Wiki
import de.braretix.mobile.gateway.wiki.model.local.WikiArticle
import de.braretix.mobile.gateway.wiki.model.local.WikiChapter
import de.braretix.mobile.gateway.wiki.model.local.WikiIdType
import de.braretix.mobile.gateway.wiki.model.local.WikiItem
import de.braretix.mobile.gateway.wiki.model.remote.toSubscription
import de.braretix.mobile.gateway.wiki.model.remote.toTableOfContents
import de.braretix.mobile.gateway.wiki.model.remote.toUpdateArticleDto
import de.braretix.mobile.gateway.wiki.model.remote.toWiki
import de.braretix.mobile.gateway.wiki.model.remote.toWikiArticle
import de.braretix.mobile.gateway.wiki.model.remote.toWikiChapter
import de.braretix.mobile.gateway.wiki.model.remote.toWikiItems
import org.springframework.stereotype.Service

/**
 * Wikis, chapters and articles for the mobile apps, read from and written to the wiki service
 * through its REST client, with links to the wiki pages of this host.
 */
@Service
class WikiService(
    private val wikiControllerApi: WikiControllerApi,
    private val urlService: UrlService,
    private val settingsService: SettingsService,
) {

    /** The wikis, a page of [limit] from [offset] (the wiki service pages by page number). */
    fun getWikiTeasers(offset: Int, limit: Int, translationLanguage: String?): List<WikiItem> =
        wikiControllerApi.getWikiPreviews(page = offset / limit, pageSize = limit, translationLanguage = translationLanguage)
            .toWikiItems()

    /** The subscribed wikis, chapters and articles, sorted by title, [limit] from [offset]. */
    fun getSubscribedWikiItems(offset: Int, limit: Int, translationLanguage: String?): List<WikiItem> =
        wikiControllerApi.getSubscribedItems(page = 0, pageSize = offset + limit, translationLanguage = translationLanguage)
            .toWikiItems(offset, limit)

    /**
     * Two calls to the wiki service: the table of contents first, then the wiki it belongs to.
     */
    fun getWiki(wikiId: String, translationLanguage: String?): Wiki {
        // The wiki and its table of contents are both read in translationLanguage.
        val tableOfContents = wikiControllerApi.getWikiTableOfContents(wikiId, translationLanguage).toTableOfContents()
        return wikiControllerApi.getWiki(wikiId, translationLanguage).toWiki(tableOfContents, urlService::getWikiUrl)
    }

    /**
     * With notifications the item becomes FAVORITE_WITH_NOTIFICATIONS, otherwise FAVORITE; both
     * states go through the same create-or-update call.
     */
    fun subscribe(itemId: String, notificationsEnabled: Boolean): Subscription =
        updateSubscription(
            itemId,
            if (notificationsEnabled) SubscriptionState.FAVORITE_WITH_NOTIFICATIONS else SubscriptionState.FAVORITE,
        )

    /**
     * Unsubscribing stores the state NONE rather than removing the subscription.
     */
    fun unsubscribe(itemId: String): Subscription = updateSubscription(itemId, SubscriptionState.NONE)

    fun getWikiChapter(chapterId: String, translationLanguage: String?): WikiChapter {
        // The chapter is read first because its parent id decides whether the parent title comes
        // from a chapter or a wiki.
        val chapter = wikiControllerApi.getChapter(chapterId, translationLanguage)
        return chapter.toWikiChapter(getParentTitle(chapter.parentId, translationLanguage), urlService::getWikiChapterUrl)
    }

    /**
     * The article (its draft where [preferDraft] asks for it and one exists); editing is offered
     * where the tenant's platform settings allow editing wiki articles on mobile.
     */
    fun getWikiArticle(articleId: String, translationLanguage: String?, tenantId: String, preferDraft: Boolean): WikiArticle {
        // preferDraft is passed through as it is; the wiki service decides which version comes
        // back.
        val article = wikiControllerApi.getArticle(articleId, preferDraft, translationLanguage)
        // This costs a parent-title call and a platform-settings lookup on top of the article
        // call.
        return article.toWikiArticle(
            getParentTitle(article.parentId, translationLanguage),
            urlService::getWikiArticleUrl,
            isEditWikiArticleEnabled(tenantId),
        )
    }

    /** Tells the wiki service that the user started editing the article. */
    fun notifyEditWikiArticle(articleId: String): Boolean = wikiControllerApi.updateEditingTokenForArticle(articleId)

    /** Tells the wiki service that the user stopped editing the article. */
    fun notifyEndEditWikiArticle(articleId: String): Boolean = wikiControllerApi.deleteEditingTokenForArticle(articleId)

    fun updateWikiArticle(
        articleId: String,
        updateWikiArticleData: UpdateWikiArticleData,
        translationLanguage: String?,
        tenantId: String,
    ): WikiArticle {
        // The updated article comes back in the response, so it is not read again. The parent
        // title is still read in translationLanguage.
        val article = wikiControllerApi.updateArticle(articleId, updateWikiArticleData.toUpdateArticleDto()).article
        return article.toWikiArticle(
            getParentTitle(article.parentId, translationLanguage),
            urlService::getWikiArticleUrl,
            isEditWikiArticleEnabled(tenantId),
        )
    }

    /** For each of the internal link ids, whether its target still exists and may be read. */
    fun validateInternalLinks(linkIds: Set<String>): LinkValidationResult =
        LinkValidationResult(wikiControllerApi.getLinkStatus(linkIds))

    /**
     * One call either creates the subscription or changes its state.
     */
    private fun updateSubscription(itemId: String, subscriptionState: SubscriptionState): Subscription =
        wikiControllerApi.createOrUpdateSubscription(UpdateSubscriptionDto(itemId, subscriptionState)).toSubscription()

    /** The title of the wiki or chapter [parentId], in the translation and in its source language. */
    private fun getParentTitle(parentId: String, translationLanguage: String?): ParentTitle =
        if (parentId.startsWith(WikiIdType.CHAPTER.prefix)) {
            // Only ids with the chapter prefix are read as chapters; every other id is read as a
            // wiki.
            val chapter = wikiControllerApi.getChapter(parentId, translationLanguage)
            // The second title is the untranslated one. It is null when no translation metadata is
            // present, for a chapter here and for a wiki below.
            ParentTitle(chapter.title, chapter.translationMetaData?.sourceData?.title)
        } else {
            val wiki = wikiControllerApi.getWiki(parentId, translationLanguage)
            ParentTitle(wiki.title, wiki.translationMetaData?.sourceData?.title)
        }

    /**
     * Read from the tenant's platform settings on every call.
     */
    private fun isEditWikiArticleEnabled(tenantId: String): Boolean =
        settingsService.getPlatformSettings(tenantId).mobileEditWikiArticleEnabled
}
