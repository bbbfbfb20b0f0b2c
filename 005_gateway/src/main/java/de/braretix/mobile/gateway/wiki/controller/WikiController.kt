/*
 * Exposes wiki reading, authoring, subscription and link-check operations over HTTP under /wiki,
 * and each handler passes its inputs straight to WikiService. Handlers bind path ids, query
 * parameters and JSON bodies. The handlers that take an AuthorizationContext add its tenantId to
 * the service call. The controller keeps no state of its own, so paging, translation, drafts and
 * edit notifications are all decided by the service.
 */
package de.braretix.mobile.gateway.wiki.controller

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.wiki.model.local.AddWikiArticleData
import de.braretix.mobile.gateway.wiki.model.local.AddWikiChapterData
import de.braretix.mobile.gateway.wiki.model.local.LinkValidationResult
import de.braretix.mobile.gateway.wiki.model.local.Subscription
import de.braretix.mobile.gateway.wiki.model.local.UpdateWikiArticleData
import de.braretix.mobile.gateway.wiki.model.local.Wiki
import de.braretix.mobile.gateway.wiki.model.local.WikiArticle
import de.braretix.mobile.gateway.wiki.model.local.WikiChapter
import de.braretix.mobile.gateway.wiki.model.local.WikiItem
import de.braretix.mobile.gateway.wiki.service.WikiService
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RestController

@RestController
@RequestMapping("/wiki")
class WikiController(private val wikiService: WikiService) {

    /**
     * Pages through wiki teasers, and with no query parameters the service receives offset 0 and
     * limit 10. translationLanguage has a nullable Kotlin type, so Spring treats it as optional
     * and passes null when it is absent.
     */
    @GetMapping("/teasers")
    fun getWikiTeasers(
        @RequestParam(name = "offset", defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", defaultValue = "10") limit: Int,
        @RequestParam("translationLanguage") translationLanguage: String?,
    ): List<WikiItem> {
        return wikiService.getWikiTeasers(offset, limit, translationLanguage)
    }

    /**
     * Uses the same paging defaults and optional language as getWikiTeasers, but calls the
     * subscribed-items lookup. Unlike the id-based reads, it passes no tenant id.
     */
    @GetMapping("/subscribedItems")
    fun getSubscribedWikiItems(
        @RequestParam(name = "offset", defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", defaultValue = "10") limit: Int,
        @RequestParam("translationLanguage") translationLanguage: String?,
    ): List<WikiItem> {
        return wikiService.getSubscribedWikiItems(offset, limit, translationLanguage)
    }

    /**
     * The service argument order here is id, tenant, language, while the chapter and article reads
     * pass language before tenant, so check the order when changing signatures.
     */
    @GetMapping("/{id}")
    fun getWiki(
        @PathVariable(name = "id") wikiId: String,
        @RequestParam("translationLanguage") translationLanguage: String?,
        authContext: AuthorizationContext,
    ): Wiki = wikiService.getWiki(wikiId, authContext.tenantId, translationLanguage)

    /**
     * The flag is chosen by the POST path rather than by a body or query parameter: this path
     * passes notificationsEnabled = true and the next one passes false. Both return the
     * Subscription that the service produces.
     */
    @PostMapping("/{id}/subscribe/notificationsEnabled")
    fun subscribe(@PathVariable(name = "id") wikiId: String): Subscription {
        return wikiService.subscribe(wikiId, notificationsEnabled = true)
    }

    /**
     * Identical to subscribe, except that the service receives notificationsEnabled = false.
     */
    @PostMapping("/{id}/subscribe/notificationsDisabled")
    fun subscribeWithoutNotifications(@PathVariable(name = "id") wikiId: String): Subscription {
        return wikiService.subscribe(wikiId, notificationsEnabled = false)
    }

    /**
     * Takes only the wiki id and, like subscribe, returns the Subscription reported by the
     * service.
     */
    @PostMapping("/{id}/unsubscribe")
    fun unsubscribe(@PathVariable(name = "id") wikiId: String): Subscription {
        return wikiService.unsubscribe(wikiId)
    }

    @GetMapping("/chapter/{id}")
    fun getWikiChapter(
        @PathVariable(name = "id") chapterId: String,
        @RequestParam("translationLanguage") translationLanguage: String?,
        authContext: AuthorizationContext,
    ): WikiChapter = wikiService.getWikiChapter(chapterId, translationLanguage, authContext.tenantId)

    /**
     * Creates a chapter from the JSON body, with the tenant taken from the authorization context
     * rather than from the request body.
     */
    @PostMapping("/chapter")
    fun createWikiChapter(
        @RequestParam("translationLanguage") translationLanguage: String?,
        @RequestBody addWikiChapterData: AddWikiChapterData,
        authContext: AuthorizationContext,
    ): WikiChapter = wikiService.createWikiChapter(addWikiChapterData, translationLanguage, authContext.tenantId)

    /**
     * preferDraft defaults to false when omitted and goes unchanged to the service, which decides
     * which version of the article comes back.
     */
    @GetMapping("/article/{id}")
    fun getWikiArticle(
        @PathVariable(name = "id") articleId: String,
        @RequestParam("translationLanguage") translationLanguage: String?,
        @RequestParam(name = "preferDraft", defaultValue = "false") preferDraft: Boolean,
        authContext: AuthorizationContext,
    ): WikiArticle = wikiService.getWikiArticle(articleId, translationLanguage, authContext.tenantId, preferDraft)

    @PostMapping("/article")
    fun createWikiArticle(
        @RequestParam("translationLanguage") translationLanguage: String?,
        @RequestBody addWikiArticleData: AddWikiArticleData,
        authContext: AuthorizationContext,
    ): WikiArticle = wikiService.createWikiArticle(addWikiArticleData, translationLanguage, authContext.tenantId)

    /**
     * POST and DELETE on the same notifyEdit path form a pair: POST calls notifyEditWikiArticle
     * and DELETE calls notifyEndEditWikiArticle. Each returns the service's Boolean and takes no
     * body.
     */
    @PostMapping("/article/{id}/notifyEdit")
    fun notifyEditWikiArticle(
        @PathVariable(name = "id") articleId: String,
    ): Boolean = wikiService.notifyEditWikiArticle(articleId)

    @DeleteMapping("/article/{id}/notifyEdit")
    fun notifyEndEditWikiArticle(
        @PathVariable(name = "id") articleId: String,
    ): Boolean = wikiService.notifyEndEditWikiArticle(articleId)

    /**
     * The id comes from the path and the changes from the JSON body. Both go to the service along
     * with the optional language and the caller's tenant, and the WikiArticle it returns is sent
     * back.
     */
    @PutMapping("/article/{id}")
    fun updateWikiArticle(
        @PathVariable(name = "id") articleId: String,
        @RequestBody updateWikiArticleData: UpdateWikiArticleData,
        @RequestParam("translationLanguage") translationLanguage: String?,
        authContext: AuthorizationContext,
    ): WikiArticle = wikiService.updateWikiArticle(
        articleId,
        updateWikiArticleData,
        translationLanguage,
        authContext.tenantId
    )

    /**
     * The body is a JSON array bound to a Set, so repeated ids collapse before validation; for
     * example, ["a","a","b"] reaches the service as two ids.
     */
    @PostMapping("/validateInternalLinks")
    fun validateInternalLinks(@RequestBody linkIds: Set<String>): LinkValidationResult {
        return wikiService.validateInternalLinks(linkIds)
    }
}
