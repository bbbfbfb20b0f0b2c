/*
 * Exposes the wiki over HTTP under /wiki and passes every request straight to WikiService, adding
 * no logic of its own. Handlers turn path variables, query parameters and JSON bodies into service
 * arguments. Listing routes page with offset and limit, and read routes carry a nullable
 * translationLanguage. Article read and update also pass the caller's tenant id, taken from the
 * AuthorizationContext argument. Results from the service are returned unchanged as the response
 * body.
 */
package de.braretix.mobile.gateway.wiki.controller

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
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

/**
 * Handler return values are serialized as response bodies, and the only state is the injected
 * WikiService.
 */
@RestController
@RequestMapping("/wiki")
class WikiController(
    private val wikiService: WikiService
) {

    /**
     * Offset and limit default to 0 and 10 when absent, so GET /wiki/teasers?offset=20 calls the
     * service with offset 20 and limit 10.
     */
    @GetMapping("/teasers")
    fun getWikiTeasers(
        @RequestParam(name = "offset", defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", defaultValue = "10") limit: Int,
        @RequestParam("translationLanguage") translationLanguage: String?
    ): List<WikiItem> = wikiService.getWikiTeasers(offset, limit, translationLanguage)

    /**
     * Uses the same paging defaults as /teasers, forwarded to getSubscribedWikiItems.
     */
    @GetMapping("/subscribedItems")
    fun getSubscribedWikiItems(
        @RequestParam(name = "offset", defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", defaultValue = "10") limit: Int,
        @RequestParam("translationLanguage") translationLanguage: String?
    ): List<WikiItem> = wikiService.getSubscribedWikiItems(offset, limit, translationLanguage)

    @GetMapping("/{id}")
    fun getWiki(@PathVariable("id") wikiId: String, @RequestParam("translationLanguage") translationLanguage: String?): Wiki =
        wikiService.getWiki(wikiId, translationLanguage)

    /**
     * The two subscribe routes differ only in the flag passed to the service: true here, and false
     * for notificationsDisabled.
     */
    @PostMapping("/{id}/subscribe/notificationsEnabled")
    fun subscribe(@PathVariable("id") wikiId: String): Subscription = wikiService.subscribe(wikiId, true)

    @PostMapping("/{id}/subscribe/notificationsDisabled")
    fun subscribeWithoutNotifications(@PathVariable("id") wikiId: String): Subscription = wikiService.subscribe(wikiId, false)

    @PostMapping("/{id}/unsubscribe")
    fun unsubscribe(@PathVariable("id") wikiId: String): Subscription = wikiService.unsubscribe(wikiId)

    @GetMapping("/chapter/{id}")
    fun getWikiChapter(
        @PathVariable("id") chapterId: String,
        @RequestParam("translationLanguage") translationLanguage: String?
    ): WikiChapter = wikiService.getWikiChapter(chapterId, translationLanguage)

    /**
     * preferDraft defaults to false and is passed along with the tenant id from authContext.
     */
    @GetMapping("/article/{id}")
    fun getWikiArticle(
        @PathVariable("id") articleId: String,
        @RequestParam("translationLanguage") translationLanguage: String?,
        @RequestParam(name = "preferDraft", defaultValue = "false") preferDraft: Boolean,
        authContext: AuthorizationContext
    ): WikiArticle = wikiService.getWikiArticle(articleId, translationLanguage, authContext.tenantId, preferDraft)

    /**
     * POST and DELETE on the same notifyEdit path form a pair. POST calls notifyEditWikiArticle,
     * DELETE calls notifyEndEditWikiArticle, and the Boolean result is returned as is.
     */
    @PostMapping("/article/{id}/notifyEdit")
    fun notifyEditWikiArticle(@PathVariable("id") articleId: String): Boolean {
        return wikiService.notifyEditWikiArticle(articleId)
    }

    @DeleteMapping("/article/{id}/notifyEdit")
    fun notifyEndEditWikiArticle(@PathVariable("id") articleId: String): Boolean {
        return wikiService.notifyEndEditWikiArticle(articleId)
    }

    /**
     * The JSON body becomes UpdateWikiArticleData, and the article returned by the service is the
     * response.
     */
    @PutMapping("/article/{id}")
    fun updateWikiArticle(
        @PathVariable("id") articleId: String,
        @RequestBody updateWikiArticleData: UpdateWikiArticleData,
        @RequestParam("translationLanguage") translationLanguage: String?,
        authContext: AuthorizationContext
    ): WikiArticle {
        return wikiService.updateWikiArticle(articleId, updateWikiArticleData, translationLanguage, authContext.tenantId)
    }

    /**
     * The JSON array of ids is bound to a Set, so duplicate ids in the body collapse to one before
     * validation.
     */
    @PostMapping("/validateInternalLinks")
    fun validateInternalLinks(@RequestBody linkIds: Set<String>): LinkValidationResult {
        return wikiService.validateInternalLinks(linkIds)
    }

}
