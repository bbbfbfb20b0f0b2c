/*
 * Wraps the HTTP operations of a wiki service (articles, chapters, wikis, subscriptions, table of
 * contents, permissions, link status and configuration) as synchronous Kotlin calls on a Spring
 * RestClient. Each operation is a trio of methods. The plain method returns only the decoded body.
 * The WithHttpInfo method returns the whole ResponseEntity. The RequestConfig method assembles the
 * HTTP method, path template, path parameters, query map, headers and body. Control always runs
 * plain → WithHttpInfo → RequestConfig and then into the inherited request function, so the
 * RequestConfig builders are the only place where wire details live. The class declares no fields
 * of its own, and every call builds fresh maps, so the operations need no particular order.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.wiki.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.wiki.generated.models.ArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.ArticleHeadingDto
import de.braretix.mobile.gateway.wiki.generated.models.ArticleUpdateResultDto
import de.braretix.mobile.gateway.wiki.generated.models.ChapterDto
import de.braretix.mobile.gateway.wiki.generated.models.ContentCountDto
import de.braretix.mobile.gateway.wiki.generated.models.CreateArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.CreateOrUpdateChapterDto
import de.braretix.mobile.gateway.wiki.generated.models.CreateOrUpdateWikiDto
import de.braretix.mobile.gateway.wiki.generated.models.Direction
import de.braretix.mobile.gateway.wiki.generated.models.GlobalConfigDto
import de.braretix.mobile.gateway.wiki.generated.models.MoveArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.PageDtoArticleVersionListItemDto
import de.braretix.mobile.gateway.wiki.generated.models.PermissionDto
import de.braretix.mobile.gateway.wiki.generated.models.Sort
import de.braretix.mobile.gateway.wiki.generated.models.SubscriptionDto
import de.braretix.mobile.gateway.wiki.generated.models.TableOfContentsDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoPreviewDtoObject
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoWikiPreviewDto
import de.braretix.mobile.gateway.wiki.generated.models.UpdateArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.UpdatePermissionItemDto
import de.braretix.mobile.gateway.wiki.generated.models.UpdateSubscriptionDto
import de.braretix.mobile.gateway.wiki.generated.models.UpdateTableOfContentsElementDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiMoveTargetDto
import de.braretix.mobile.gateway.wiki.generated.models.WikiOverviewConfigDto
import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

/**
 * Receives a ready RestClient and hands it to ApiClient, whose request function every WithHttpInfo
 * method below calls. Supplying a client directly lets the caller decide its base URL and
 * converters; the secondary constructor builds one instead.
 */
class WikiControllerApi(client: RestClient) : ApiClient(client) {

    /**
     * Builds a client whose base URL every relative path below is resolved against. Every path
     * here starts with /api, so baseUrl should hold only what comes before that segment.
     * registerDefaults keeps Spring's standard converters, and withJsonConverter installs a
     * Jackson JSON converter backed by Serializer.jacksonObjectMapper. As a result, every DTO,
     * list, set, map and boolean exchanged by this class goes through that one shared mapper, and
     * changing its settings changes the JSON format of every operation at once.
     */
    constructor(baseUrl: String) : this(RestClient.builder()
        .baseUrl(baseUrl)
        .configureMessageConverters { it.registerDefaults().withJsonConverter(JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper)) }
        .build()
    )

    /**
     * PUT /api/overviewConfig
     * 
     * @param wikiOverviewConfigDto  
     * @return WikiOverviewConfigDto
     */
    @Throws(RestClientResponseException::class)
    fun changeOverviewConfig(wikiOverviewConfigDto: WikiOverviewConfigDto) : WikiOverviewConfigDto {
        // The !! turns an empty success body into a NullPointerException. A caller therefore gets
        // one of three outcomes: the decoded WikiOverviewConfigDto, the
        // RestClientResponseException declared by @Throws, or an NPE. Use the WithHttpInfo variant
        // when the status or headers matter or when the body may be absent.
        return changeOverviewConfigWithHttpInfo(wikiOverviewConfigDto).body!!
    }

    /**
     * PUT /api/overviewConfig
     * 
     * @param wikiOverviewConfigDto  
     * @return ResponseEntity<WikiOverviewConfigDto>
     */
    @Throws(RestClientResponseException::class)
    fun changeOverviewConfigWithHttpInfo(wikiOverviewConfigDto: WikiOverviewConfigDto) : ResponseEntity<WikiOverviewConfigDto> {
        // All request shaping is delegated to the RequestConfig builder. This method only adds
        // execution, so any change to headers, path or query belongs in the builder and reaches
        // both this method and the plain one.
        val localVariableConfig = changeOverviewConfigRequestConfig(wikiOverviewConfigDto = wikiOverviewConfigDto)

        // The type argument names the expected response body type and has to agree with this
        // method's declared ResponseEntity<WikiOverviewConfigDto> return type. The request body
        // type is carried separately by the RequestConfig.
        return request<WikiOverviewConfigDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation changeOverviewConfig
     *
     * @param wikiOverviewConfigDto  
     * @return RequestConfig
     */
    fun changeOverviewConfigRequestConfig(wikiOverviewConfigDto: WikiOverviewConfigDto) : RequestConfig<WikiOverviewConfigDto> {
        // The caller's DTO becomes the request body as is. Turning it into JSON happens later, in
        // the client's message converters, not in this builder.
        val localVariableBody = wikiOverviewConfigDto
        // This operation takes no query parameters, but the empty map is still passed because
        // RequestConfig expects one. Values are lists so that a key could carry several values;
        // every builder in this class puts at most one element in each list.
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Content-Type is set only by builders that carry a body. Builders whose body is null set
        // Accept alone.
        localVariableHeaders["Content-Type"] = "application/json"
        // Accept asks for JSON, which is the format the Jackson converter configured in the
        // constructor reads into the response type.
        localVariableHeaders["Accept"] = "application/json"

        // params stays empty because this path has no placeholders. requiresAuthentication is
        // false here, as it is in every RequestConfig this class builds.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/overviewConfig",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * POST /api/articles
     * 
     * @param createArticleDto  
     * @return ArticleDto
     */
    @Throws(RestClientResponseException::class)
    fun createArticle(createArticleDto: CreateArticleDto) : ArticleDto {
        // Returns the ArticleDto the server sends back after creation. The new article's data,
        // including any server-assigned fields, exists only in this response and not in the
        // CreateArticleDto the caller passed in.
        return createArticleWithHttpInfo(createArticleDto).body!!
    }

    /**
     * POST /api/articles
     * 
     * @param createArticleDto  
     * @return ResponseEntity<ArticleDto>
     */
    @Throws(RestClientResponseException::class)
    fun createArticleWithHttpInfo(createArticleDto: CreateArticleDto) : ResponseEntity<ArticleDto> {
        // CreateArticleDto goes in and ArticleDto comes out. The builder is typed by the request
        // body and the request call by the response, which is why the two generic types differ.
        val localVariableConfig = createArticleRequestConfig(createArticleDto = createArticleDto)

        // ArticleDto here must match the ResponseEntity<ArticleDto> declared on this method;
        // changing one without the other will not compile.
        return request<ArticleDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation createArticle
     *
     * @param createArticleDto  
     * @return RequestConfig
     */
    fun createArticleRequestConfig(createArticleDto: CreateArticleDto) : RequestConfig<CreateArticleDto> {
        // RequestConfig<CreateArticleDto> is parameterized by the body type, not the return type.
        // Every builder follows this rule: those without a body use Unit.
        val localVariableBody = createArticleDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // POST to the collection path with no path placeholders. The server's response, not this
        // config, tells the caller what was created.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/articles",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * POST /api/chapters
     * 
     * @param createOrUpdateChapterDto  
     * @return ChapterDto
     */
    @Throws(RestClientResponseException::class)
    fun createChapter(createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ChapterDto {
        // Sends a CreateOrUpdateChapterDto and returns the server's ChapterDto. An empty 2xx body
        // fails at !! rather than yielding null.
        return createChapterWithHttpInfo(createOrUpdateChapterDto).body!!
    }

    /**
     * POST /api/chapters
     * 
     * @param createOrUpdateChapterDto  
     * @return ResponseEntity<ChapterDto>
     */
    @Throws(RestClientResponseException::class)
    fun createChapterWithHttpInfo(createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ResponseEntity<ChapterDto> {
        // Same delegation as the other operations; the builder decides that this is a POST to the
        // collection path.
        val localVariableConfig = createChapterRequestConfig(createOrUpdateChapterDto = createOrUpdateChapterDto)

        return request<ChapterDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation createChapter
     *
     * @param createOrUpdateChapterDto  
     * @return RequestConfig
     */
    fun createChapterRequestConfig(createOrUpdateChapterDto: CreateOrUpdateChapterDto) : RequestConfig<CreateOrUpdateChapterDto> {
        // CreateOrUpdateChapterDto is also the body type of updateChapter. Here it goes to
        // /api/chapters with no id, while updateChapter names the chapter through the {chapterId}
        // placeholder in its path.
        val localVariableBody = createOrUpdateChapterDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // No params and an empty query, so the body is the only input the server receives.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/chapters",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PUT /api/subscriptions
     * 
     * @param updateSubscriptionDto  
     * @return SubscriptionDto
     */
    @Throws(RestClientResponseException::class)
    fun createOrUpdateSubscription(updateSubscriptionDto: UpdateSubscriptionDto) : SubscriptionDto {
        // PUT on the subscription collection both creates and updates. The result is the
        // SubscriptionDto as the server holds it after the call.
        return createOrUpdateSubscriptionWithHttpInfo(updateSubscriptionDto).body!!
    }

    /**
     * PUT /api/subscriptions
     * 
     * @param updateSubscriptionDto  
     * @return ResponseEntity<SubscriptionDto>
     */
    @Throws(RestClientResponseException::class)
    fun createOrUpdateSubscriptionWithHttpInfo(updateSubscriptionDto: UpdateSubscriptionDto) : ResponseEntity<SubscriptionDto> {
        // The builder is the only place that knows this is a PUT without any id in the path.
        val localVariableConfig = createOrUpdateSubscriptionRequestConfig(updateSubscriptionDto = updateSubscriptionDto)

        return request<SubscriptionDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation createOrUpdateSubscription
     *
     * @param updateSubscriptionDto  
     * @return RequestConfig
     */
    fun createOrUpdateSubscriptionRequestConfig(updateSubscriptionDto: UpdateSubscriptionDto) : RequestConfig<UpdateSubscriptionDto> {
        // UpdateSubscriptionDto is the whole input. Because params and query are both empty,
        // whatever identifies the subscription has to travel inside this body.
        val localVariableBody = updateSubscriptionDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // Uses PUT rather than POST at a path with no placeholder. A maintainer should keep the
        // method as is, because POST /api/subscriptions would be a different route on the server.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/subscriptions",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * POST /api/wikis
     * 
     * @param createOrUpdateWikiDto  
     * @return WikiDto
     */
    @Throws(RestClientResponseException::class)
    fun createWiki(createOrUpdateWikiDto: CreateOrUpdateWikiDto) : WikiDto {
        // Creation of a wiki. The returned WikiDto reflects the server's view of the new wiki and
        // may hold fields the request did not have.
        return createWikiWithHttpInfo(createOrUpdateWikiDto).body!!
    }

    /**
     * POST /api/wikis
     * 
     * @param createOrUpdateWikiDto  
     * @return ResponseEntity<WikiDto>
     */
    @Throws(RestClientResponseException::class)
    fun createWikiWithHttpInfo(createOrUpdateWikiDto: CreateOrUpdateWikiDto) : ResponseEntity<WikiDto> {
        // Delegates to createWikiRequestConfig. updateWiki reuses the same body type with a
        // different method and path.
        val localVariableConfig = createWikiRequestConfig(createOrUpdateWikiDto = createOrUpdateWikiDto)

        return request<WikiDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation createWiki
     *
     * @param createOrUpdateWikiDto  
     * @return RequestConfig
     */
    fun createWikiRequestConfig(createOrUpdateWikiDto: CreateOrUpdateWikiDto) : RequestConfig<CreateOrUpdateWikiDto> {
        // CreateOrUpdateWikiDto is shared with updateWiki. POST to /api/wikis creates, and PUT to
        // /api/wikis/{wikiId} updates.
        val localVariableBody = createOrUpdateWikiDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // Collection path with no placeholders, so params is empty.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/wikis",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * DELETE /api/articles/{articleId}
     * 
     * @param articleId  
     * @return ArticleDto
     */
    @Throws(RestClientResponseException::class)
    fun deleteArticle(articleId: kotlin.String) : ArticleDto {
        // This DELETE expects the removed ArticleDto in the response. A 204 or any other empty
        // success response therefore throws at !!, and callers who tolerate an empty reply should
        // use deleteArticleWithHttpInfo.
        return deleteArticleWithHttpInfo(articleId).body!!
    }

    /**
     * DELETE /api/articles/{articleId}
     * 
     * @param articleId  
     * @return ResponseEntity<ArticleDto>
     */
    @Throws(RestClientResponseException::class)
    fun deleteArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<ArticleDto> {
        // articleId is the only input; there is no body and no query.
        val localVariableConfig = deleteArticleRequestConfig(articleId = articleId)

        return request<ArticleDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation deleteArticle
     *
     * @param articleId  
     * @return RequestConfig
     */
    fun deleteArticleRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        // A val initialized with null gets the type Nothing?, which fits the body of a
        // RequestConfig<Unit>. Every bodiless operation here uses this pattern.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // path remains a template, and the value for {articleId} travels in params under the same
        // key. The key and the placeholder name must stay identical; renaming only one side breaks
        // the pairing. For example, deleteArticle("a7") yields path /api/articles/{articleId} with
        // params {articleId=a7}.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = "/api/articles/{articleId}",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * DELETE /api/chapters/{chapterId}
     * 
     * @param chapterId  
     * @return ChapterDto
     */
    @Throws(RestClientResponseException::class)
    fun deleteChapter(chapterId: kotlin.String) : ChapterDto {
        // Like deleteArticle, this expects the deleted ChapterDto back, and an empty success body
        // raises a NullPointerException.
        return deleteChapterWithHttpInfo(chapterId).body!!
    }

    /**
     * DELETE /api/chapters/{chapterId}
     * 
     * @param chapterId  
     * @return ResponseEntity<ChapterDto>
     */
    @Throws(RestClientResponseException::class)
    fun deleteChapterWithHttpInfo(chapterId: kotlin.String) : ResponseEntity<ChapterDto> {
        // Only the chapter id is forwarded; deletion needs no body.
        val localVariableConfig = deleteChapterRequestConfig(chapterId = chapterId)

        return request<ChapterDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation deleteChapter
     *
     * @param chapterId  
     * @return RequestConfig
     */
    fun deleteChapterRequestConfig(chapterId: kotlin.String) : RequestConfig<Unit> {
        // Bodiless request, so only Accept is set below and no Content-Type.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The params key chapterId matches the {chapterId} placeholder. The same key name is used
        // by getChapter, getChapterContentCount and updateChapter.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = "/api/chapters/{chapterId}",
            headers = localVariableHeaders,
            params = mutableMapOf("chapterId" to chapterId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * DELETE /api/articles/{articleId}/token
     * 
     * @param articleId  
     * @return kotlin.Boolean
     */
    @Throws(RestClientResponseException::class)
    fun deleteEditingTokenForArticle(articleId: kotlin.String) : Boolean {
        // The response body is a bare JSON boolean read into Boolean. An absent body is not
        // treated as false; it throws at !!.
        return deleteEditingTokenForArticleWithHttpInfo(articleId).body!!
    }

    /**
     * DELETE /api/articles/{articleId}/token
     * 
     * @param articleId  
     * @return ResponseEntity<kotlin.Boolean>
     */
    @Throws(RestClientResponseException::class)
    fun deleteEditingTokenForArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<Boolean> {
        // The type argument Boolean matches the ResponseEntity<Boolean> declared by this method.
        val localVariableConfig = deleteEditingTokenForArticleRequestConfig(articleId = articleId)

        return request<Boolean>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation deleteEditingTokenForArticle
     *
     * @param articleId  
     * @return RequestConfig
     */
    fun deleteEditingTokenForArticleRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        // The DELETE carries no body; the article is named only in the path.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The path ends in /token under the article. This operation and
        // updateEditingTokenForArticle share the same path and the same params and differ only in
        // the HTTP method.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = "/api/articles/{articleId}/token",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * DELETE /api/wikis/{wikiId}
     * 
     * @param wikiId  
     * @return WikiDto
     */
    @Throws(RestClientResponseException::class)
    fun deleteWiki(wikiId: kotlin.String) : WikiDto {
        // Returns the deleted WikiDto. As with the other deletes, an empty body makes !! throw.
        return deleteWikiWithHttpInfo(wikiId).body!!
    }

    /**
     * DELETE /api/wikis/{wikiId}
     * 
     * @param wikiId  
     * @return ResponseEntity<WikiDto>
     */
    @Throws(RestClientResponseException::class)
    fun deleteWikiWithHttpInfo(wikiId: kotlin.String) : ResponseEntity<WikiDto> {
        // Forwards the wiki id alone.
        val localVariableConfig = deleteWikiRequestConfig(wikiId = wikiId)

        return request<WikiDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation deleteWiki
     *
     * @param wikiId  
     * @return RequestConfig
     */
    fun deleteWikiRequestConfig(wikiId: kotlin.String) : RequestConfig<Unit> {
        // Null body with type Nothing?, matching the Unit type parameter of the returned config.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The key wikiId pairs with the {wikiId} placeholder. The same pairing appears in getWiki,
        // updateWiki and the wiki sub-resources.
        return RequestConfig(
            method = RequestMethod.DELETE,
            path = "/api/wikis/{wikiId}",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/articles/{articleId}
     * 
     * @param articleId  
     * @param preferDraft  (optional)
     * @param translationLanguage  (optional)
     * @return ArticleDto
     */
    @Throws(RestClientResponseException::class)
    fun getArticle(articleId: kotlin.String, preferDraft: kotlin.Boolean? = null, translationLanguage: kotlin.String? = null) : ArticleDto {
        // preferDraft and translationLanguage default to null, so a call with only articleId sends
        // no query at all.
        return getArticleWithHttpInfo(articleId, preferDraft, translationLanguage).body!!
    }

    /**
     * GET /api/articles/{articleId}
     * 
     * @param articleId  
     * @param preferDraft  (optional)
     * @param translationLanguage  (optional)
     * @return ResponseEntity<ArticleDto>
     */
    @Throws(RestClientResponseException::class)
    fun getArticleWithHttpInfo(articleId: kotlin.String, preferDraft: kotlin.Boolean? = null, translationLanguage: kotlin.String? = null) : ResponseEntity<ArticleDto> {
        // Named arguments pass all three values through unchanged, including nulls, so the builder
        // alone decides what is omitted.
        val localVariableConfig = getArticleRequestConfig(articleId = articleId, preferDraft = preferDraft, translationLanguage = translationLanguage)

        return request<ArticleDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getArticle
     *
     * @param articleId  
     * @param preferDraft  (optional)
     * @param translationLanguage  (optional)
     * @return RequestConfig
     */
    fun getArticleRequestConfig(articleId: kotlin.String, preferDraft: kotlin.Boolean? = null, translationLanguage: kotlin.String? = null) : RequestConfig<Unit> {
        // GET with no body, so the config is typed RequestConfig<Unit>.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                // Each optional value is added only when it is non-null, so null omits the
                // parameter entirely instead of sending an empty value. Example: getArticle("a1",
                // true, null) gives query {preferDraft=[true]} and no translationLanguage key,
                // while getArticle("a1") gives an empty query.
                preferDraft?.let { localVariableQuery.put("preferDraft", listOf(it.toString())) }
                // translationLanguage is sent exactly as given. Nothing here checks or normalizes
                // its format, so an invalid value reaches the server unchanged.
                translationLanguage?.let { localVariableQuery.put("translationLanguage", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // One path placeholder plus up to two query parameters. The path value and the query
        // values are kept in separate maps.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/articles/{articleId}",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/articleHeadings/{articleId}
     * 
     * @param articleId  
     * @return kotlin.collections.List<ArticleHeadingDto>
     */
    @Throws(RestClientResponseException::class)
    fun getArticleHeadings(articleId: kotlin.String) : List<ArticleHeadingDto> {
        // The response is a JSON array decoded into List<ArticleHeadingDto>. An empty array yields
        // an empty list, while a missing body throws at !!.
        return getArticleHeadingsWithHttpInfo(articleId).body!!
    }

    /**
     * GET /api/articleHeadings/{articleId}
     * 
     * @param articleId  
     * @return ResponseEntity<kotlin.collections.List<ArticleHeadingDto>>
     */
    @Throws(RestClientResponseException::class)
    fun getArticleHeadingsWithHttpInfo(articleId: kotlin.String) : ResponseEntity<List<ArticleHeadingDto>> {
        // Forwards articleId only; the headings operation takes no options.
        val localVariableConfig = getArticleHeadingsRequestConfig(articleId = articleId)

        // The full generic type List<ArticleHeadingDto> is named so that it matches the declared
        // ResponseEntity<List<ArticleHeadingDto>>.
        return request<List<ArticleHeadingDto>>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getArticleHeadings
     *
     * @param articleId  
     * @return RequestConfig
     */
    fun getArticleHeadingsRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The path begins with /api/articleHeadings, not /api/articles, even though the parameter
        // is still an article id.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/articleHeadings/{articleId}",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/articleVersions/{articleVersionId}
     * 
     * @param articleVersionId  
     * @return ArticleDto
     */
    @Throws(RestClientResponseException::class)
    fun getArticleVersion(articleVersionId: kotlin.String) : ArticleDto {
        // Takes a version id rather than an article id, but returns the same ArticleDto type as
        // getArticle.
        return getArticleVersionWithHttpInfo(articleVersionId).body!!
    }

    /**
     * GET /api/articleVersions/{articleVersionId}
     * 
     * @param articleVersionId  
     * @return ResponseEntity<ArticleDto>
     */
    @Throws(RestClientResponseException::class)
    fun getArticleVersionWithHttpInfo(articleVersionId: kotlin.String) : ResponseEntity<ArticleDto> {
        // Passes articleVersionId to the builder under its own name.
        val localVariableConfig = getArticleVersionRequestConfig(articleVersionId = articleVersionId)

        return request<ArticleDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getArticleVersion
     *
     * @param articleVersionId  
     * @return RequestConfig
     */
    fun getArticleVersionRequestConfig(articleVersionId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The params key is articleVersionId, matching {articleVersionId}. This id belongs to
        // /api/articleVersions and is a different identifier from the articleId used elsewhere.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/articleVersions/{articleVersionId}",
            headers = localVariableHeaders,
            params = mutableMapOf("articleVersionId" to articleVersionId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/chapters/{chapterId}
     * 
     * @param chapterId  
     * @param translationLanguage  (optional)
     * @return ChapterDto
     */
    @Throws(RestClientResponseException::class)
    fun getChapter(chapterId: kotlin.String, translationLanguage: kotlin.String? = null) : ChapterDto {
        // translationLanguage is optional. Leaving it null omits the query parameter, as in
        // getArticle.
        return getChapterWithHttpInfo(chapterId, translationLanguage).body!!
    }

    /**
     * GET /api/chapters/{chapterId}
     * 
     * @param chapterId  
     * @param translationLanguage  (optional)
     * @return ResponseEntity<ChapterDto>
     */
    @Throws(RestClientResponseException::class)
    fun getChapterWithHttpInfo(chapterId: kotlin.String, translationLanguage: kotlin.String? = null) : ResponseEntity<ChapterDto> {
        // Both values are passed by name so the builder's own defaults are never used on this
        // path.
        val localVariableConfig = getChapterRequestConfig(chapterId = chapterId, translationLanguage = translationLanguage)

        return request<ChapterDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getChapter
     *
     * @param chapterId  
     * @param translationLanguage  (optional)
     * @return RequestConfig
     */
    fun getChapterRequestConfig(chapterId: kotlin.String, translationLanguage: kotlin.String? = null) : RequestConfig<Unit> {
        // No body for this GET.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                // Added to the query only when non-null. Example: getChapter("c1", null) sends no
                // query, and getChapter("c1", "en") sends translationLanguage=[en].
                translationLanguage?.let { localVariableQuery.put("translationLanguage", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The path placeholder chapterId and the optional query parameter are independent of each
        // other.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/chapters/{chapterId}",
            headers = localVariableHeaders,
            params = mutableMapOf("chapterId" to chapterId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/chapters/{chapterId}/contentCount
     * 
     * @param chapterId  
     * @return ContentCountDto
     */
    @Throws(RestClientResponseException::class)
    fun getChapterContentCount(chapterId: kotlin.String) : ContentCountDto {
        // Returns the ContentCountDto for one chapter. The wiki-level counterpart is
        // getWikiContentCount.
        return getChapterContentCountWithHttpInfo(chapterId).body!!
    }

    /**
     * GET /api/chapters/{chapterId}/contentCount
     * 
     * @param chapterId  
     * @return ResponseEntity<ContentCountDto>
     */
    @Throws(RestClientResponseException::class)
    fun getChapterContentCountWithHttpInfo(chapterId: kotlin.String) : ResponseEntity<ContentCountDto> {
        // Only the chapter id is needed.
        val localVariableConfig = getChapterContentCountRequestConfig(chapterId = chapterId)

        return request<ContentCountDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getChapterContentCount
     *
     * @param chapterId  
     * @return RequestConfig
     */
    fun getChapterContentCountRequestConfig(chapterId: kotlin.String) : RequestConfig<Unit> {
        // Bodiless GET, typed Unit.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The sub-path /contentCount sits under the chapter placeholder, and the placeholder is
        // filled from params.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/chapters/{chapterId}/contentCount",
            headers = localVariableHeaders,
            params = mutableMapOf("chapterId" to chapterId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/globalConfig
     * 
     * @return GlobalConfigDto
     */
    @Throws(RestClientResponseException::class)
    fun getGlobalConfig() : GlobalConfigDto {
        // Takes no arguments: the whole request is fixed, so every call sends the same GET.
        return getGlobalConfigWithHttpInfo().body!!
    }

    /**
     * GET /api/globalConfig
     * 
     * @return ResponseEntity<GlobalConfigDto>
     */
    @Throws(RestClientResponseException::class)
    fun getGlobalConfigWithHttpInfo() : ResponseEntity<GlobalConfigDto> {
        // The builder takes no input, so every config it returns has the same values.
        val localVariableConfig = getGlobalConfigRequestConfig()

        return request<GlobalConfigDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getGlobalConfig
     *
     * @return RequestConfig
     */
    fun getGlobalConfigRequestConfig() : RequestConfig<Unit> {
        // No body, no query and no path values.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The empty params map matches a path without placeholders.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/globalConfig",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * POST /api/prosemirror/linkStatus/
     * 
     * @param requestBody  
     * @return kotlin.collections.Map<kotlin.String, kotlin.Boolean>
     */
    @Throws(RestClientResponseException::class)
    fun getLinkStatus(requestBody: kotlin.collections.Set<kotlin.String>) : Map<String, Boolean> {
        // Returns a map from string to boolean decoded from the JSON object in the response. Which
        // keys appear is decided by the server, so a string sent in the request may be missing
        // from the result.
        return getLinkStatusWithHttpInfo(requestBody).body!!
    }

    /**
     * POST /api/prosemirror/linkStatus/
     * 
     * @param requestBody  
     * @return ResponseEntity<kotlin.collections.Map<kotlin.String, kotlin.Boolean>>
     */
    @Throws(RestClientResponseException::class)
    fun getLinkStatusWithHttpInfo(requestBody: kotlin.collections.Set<kotlin.String>) : ResponseEntity<Map<String, Boolean>> {
        // The set is forwarded unchanged as the request body.
        val localVariableConfig = getLinkStatusRequestConfig(requestBody = requestBody)

        return request<Map<String, Boolean>>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getLinkStatus
     *
     * @param requestBody  
     * @return RequestConfig
     */
    fun getLinkStatusRequestConfig(requestBody: kotlin.collections.Set<kotlin.String>) : RequestConfig<kotlin.collections.Set<kotlin.String>> {
        // Because the body is a Set, duplicate strings cannot be sent. Jackson writes a Set as a
        // JSON array, so an empty set goes out as [].
        val localVariableBody = requestBody
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // POST is used for a lookup so that the strings travel in the body rather than in the URL.
        // The trailing slash in the path is part of the route string and must be kept as written.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/prosemirror/linkStatus/",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/subscribedItems
     * 
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @param translationLanguage  (optional)
     * @return TranslatablePageDtoPreviewDtoObject
     */
    @Throws(RestClientResponseException::class)
    fun getSubscribedItems(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, translationLanguage: kotlin.String? = null) : TranslatablePageDtoPreviewDtoObject {
        // page=0 and pageSize=30 are defaults applied on the client, so a call with no arguments
        // still sends both values. Pass null explicitly to omit one and leave its value to the
        // server.
        return getSubscribedItemsWithHttpInfo(page, pageSize, translationLanguage).body!!
    }

    /**
     * GET /api/subscribedItems
     * 
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @param translationLanguage  (optional)
     * @return ResponseEntity<TranslatablePageDtoPreviewDtoObject>
     */
    @Throws(RestClientResponseException::class)
    fun getSubscribedItemsWithHttpInfo(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, translationLanguage: kotlin.String? = null) : ResponseEntity<TranslatablePageDtoPreviewDtoObject> {
        // Forwards all three values by name, so the defaults declared here are the ones that take
        // effect, not the builder's defaults.
        val localVariableConfig = getSubscribedItemsRequestConfig(page = page, pageSize = pageSize, translationLanguage = translationLanguage)

        return request<TranslatablePageDtoPreviewDtoObject>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getSubscribedItems
     *
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @param translationLanguage  (optional)
     * @return RequestConfig
     */
    fun getSubscribedItemsRequestConfig(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, translationLanguage: kotlin.String? = null) : RequestConfig<Unit> {
        // Bodiless GET.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                // Example: getSubscribedItems() yields query {page=[0], pageSize=[30]}.
                // getSubscribedItems(page = 2, pageSize = null) yields only {page=[2]}.
                // Int.toString produces plain decimal text, and negative values are not rejected
                // here.
                page?.let { localVariableQuery.put("page", listOf(it.toString())) }
                pageSize?.let { localVariableQuery.put("pageSize", listOf(it.toString())) }
                // Translation language is optional here too and is added last. Map insertion order
                // is the only ordering these builders impose.
                translationLanguage?.let { localVariableQuery.put("translationLanguage", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // No path placeholders; paging and language are all query parameters.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/subscribedItems",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/articles/{articleId}/versionHistory
     * 
     * @param articleId  
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @return PageDtoArticleVersionListItemDto
     */
    @Throws(RestClientResponseException::class)
    fun getVersionHistoryForArticle(articleId: kotlin.String, page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30) : PageDtoArticleVersionListItemDto {
        // Paging defaults match getSubscribedItems: page 0 with 30 items unless the caller passes
        // other values or null.
        return getVersionHistoryForArticleWithHttpInfo(articleId, page, pageSize).body!!
    }

    /**
     * GET /api/articles/{articleId}/versionHistory
     * 
     * @param articleId  
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @return ResponseEntity<PageDtoArticleVersionListItemDto>
     */
    @Throws(RestClientResponseException::class)
    fun getVersionHistoryForArticleWithHttpInfo(articleId: kotlin.String, page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30) : ResponseEntity<PageDtoArticleVersionListItemDto> {
        // The article id goes to the path, and paging goes to the query.
        val localVariableConfig = getVersionHistoryForArticleRequestConfig(articleId = articleId, page = page, pageSize = pageSize)

        return request<PageDtoArticleVersionListItemDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getVersionHistoryForArticle
     *
     * @param articleId  
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @return RequestConfig
     */
    fun getVersionHistoryForArticleRequestConfig(articleId: kotlin.String, page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30) : RequestConfig<Unit> {
        // No body.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                // Example: getVersionHistoryForArticle("a1", 3, 10) gives params {articleId=a1}
                // and query {page=[3], pageSize=[10]}. Passing null for pageSize drops that key.
                page?.let { localVariableQuery.put("page", listOf(it.toString())) }
                pageSize?.let { localVariableQuery.put("pageSize", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // Combines one path placeholder with up to two paging parameters.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/articles/{articleId}/versionHistory",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/wikis/{wikiId}
     * 
     * @param wikiId  
     * @param translationLanguage  (optional)
     * @return WikiDto
     */
    @Throws(RestClientResponseException::class)
    fun getWiki(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : WikiDto {
        // translationLanguage is optional, and null omits it.
        return getWikiWithHttpInfo(wikiId, translationLanguage).body!!
    }

    /**
     * GET /api/wikis/{wikiId}
     * 
     * @param wikiId  
     * @param translationLanguage  (optional)
     * @return ResponseEntity<WikiDto>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiWithHttpInfo(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : ResponseEntity<WikiDto> {
        // Passes both values on by name.
        val localVariableConfig = getWikiRequestConfig(wikiId = wikiId, translationLanguage = translationLanguage)

        return request<WikiDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getWiki
     *
     * @param wikiId  
     * @param translationLanguage  (optional)
     * @return RequestConfig
     */
    fun getWikiRequestConfig(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : RequestConfig<Unit> {
        // Bodiless GET.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                // Added to the query only when present.
                translationLanguage?.let { localVariableQuery.put("translationLanguage", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // Same path template as deleteWiki and updateWiki; only the HTTP method tells them apart.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/wikis/{wikiId}",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/wikis/{wikiId}/contentCount
     * 
     * @param wikiId  
     * @return ContentCountDto
     */
    @Throws(RestClientResponseException::class)
    fun getWikiContentCount(wikiId: kotlin.String) : ContentCountDto {
        // Returns the ContentCountDto for a whole wiki, as opposed to a single chapter.
        return getWikiContentCountWithHttpInfo(wikiId).body!!
    }

    /**
     * GET /api/wikis/{wikiId}/contentCount
     * 
     * @param wikiId  
     * @return ResponseEntity<ContentCountDto>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiContentCountWithHttpInfo(wikiId: kotlin.String) : ResponseEntity<ContentCountDto> {
        // Only the wiki id is forwarded.
        val localVariableConfig = getWikiContentCountRequestConfig(wikiId = wikiId)

        return request<ContentCountDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getWikiContentCount
     *
     * @param wikiId  
     * @return RequestConfig
     */
    fun getWikiContentCountRequestConfig(wikiId: kotlin.String) : RequestConfig<Unit> {
        // No body.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The key wikiId fills the {wikiId} placeholder in front of /contentCount.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/wikis/{wikiId}/contentCount",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/wikiMoveTargets
     * 
     * @param queryString  (optional, default to &quot;&quot;)
     * @return kotlin.collections.List<WikiMoveTargetDto>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiMoveTargets(queryString: kotlin.String? = "") : List<WikiMoveTargetDto> {
        // The default for queryString is non-null, so the parameter is sent even when the caller
        // passes nothing. Only an explicit null leaves it out of the query.
        return getWikiMoveTargetsWithHttpInfo(queryString).body!!
    }

    /**
     * GET /api/wikiMoveTargets
     * 
     * @param queryString  (optional, default to &quot;&quot;)
     * @return ResponseEntity<kotlin.collections.List<WikiMoveTargetDto>>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiMoveTargetsWithHttpInfo(queryString: kotlin.String? = "") : ResponseEntity<List<WikiMoveTargetDto>> {
        // Forwards queryString unchanged, whether it is the default, a value or null.
        val localVariableConfig = getWikiMoveTargetsRequestConfig(queryString = queryString)

        return request<List<WikiMoveTargetDto>>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getWikiMoveTargets
     *
     * @param queryString  (optional, default to &quot;&quot;)
     * @return RequestConfig
     */
    fun getWikiMoveTargetsRequestConfig(queryString: kotlin.String? = "") : RequestConfig<Unit> {
        // No body.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                // Calling toString on a String returns the same text. The value is placed as is
                // into a single-element list.
                queryString?.let { localVariableQuery.put("queryString", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // No path placeholders; the filter travels in the query only.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/wikiMoveTargets",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/wikis/{wikiId}/permissions
     * 
     * @param wikiId  
     * @return kotlin.collections.List<PermissionDto>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiPermissions(wikiId: kotlin.String) : List<PermissionDto> {
        // Returns the current permission list for one wiki. An empty JSON array gives an empty
        // list.
        return getWikiPermissionsWithHttpInfo(wikiId).body!!
    }

    /**
     * GET /api/wikis/{wikiId}/permissions
     * 
     * @param wikiId  
     * @return ResponseEntity<kotlin.collections.List<PermissionDto>>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiPermissionsWithHttpInfo(wikiId: kotlin.String) : ResponseEntity<List<PermissionDto>> {
        // Forwards the wiki id only.
        val localVariableConfig = getWikiPermissionsRequestConfig(wikiId = wikiId)

        return request<List<PermissionDto>>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getWikiPermissions
     *
     * @param wikiId  
     * @return RequestConfig
     */
    fun getWikiPermissionsRequestConfig(wikiId: kotlin.String) : RequestConfig<Unit> {
        // Bodiless GET.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // Same path as setWikiPermissions; GET reads the permissions and PUT replaces them.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/wikis/{wikiId}/permissions",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/wikiPreviews
     * 
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @param sortKey  (optional)
     * @param sortDirection  (optional)
     * @param translationLanguage  (optional)
     * @return TranslatablePageDtoWikiPreviewDto
     */
    @Throws(RestClientResponseException::class)
    fun getWikiPreviews(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, sortKey: Sort? = null, sortDirection: Direction? = null, translationLanguage: kotlin.String? = null) : TranslatablePageDtoWikiPreviewDto {
        // Five optional inputs. page and pageSize default to 0 and 30, and the sorting and
        // language values default to null and are then omitted.
        return getWikiPreviewsWithHttpInfo(page, pageSize, sortKey, sortDirection, translationLanguage).body!!
    }

    /**
     * GET /api/wikiPreviews
     * 
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @param sortKey  (optional)
     * @param sortDirection  (optional)
     * @param translationLanguage  (optional)
     * @return ResponseEntity<TranslatablePageDtoWikiPreviewDto>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiPreviewsWithHttpInfo(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, sortKey: Sort? = null, sortDirection: Direction? = null, translationLanguage: kotlin.String? = null) : ResponseEntity<TranslatablePageDtoWikiPreviewDto> {
        // All five values pass through by name unchanged.
        val localVariableConfig = getWikiPreviewsRequestConfig(page = page, pageSize = pageSize, sortKey = sortKey, sortDirection = sortDirection, translationLanguage = translationLanguage)

        return request<TranslatablePageDtoWikiPreviewDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getWikiPreviews
     *
     * @param page  (optional, default to 0)
     * @param pageSize  (optional, default to 30)
     * @param sortKey  (optional)
     * @param sortDirection  (optional)
     * @param translationLanguage  (optional)
     * @return RequestConfig
     */
    fun getWikiPreviewsRequestConfig(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, sortKey: Sort? = null, sortDirection: Direction? = null, translationLanguage: kotlin.String? = null) : RequestConfig<Unit> {
        // No body.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                page?.let { localVariableQuery.put("page", listOf(it.toString())) }
                pageSize?.let { localVariableQuery.put("pageSize", listOf(it.toString())) }
                // The sort values are enums turned into text with toString, so the server receives
                // whatever toString yields for Sort and Direction. Example: getWikiPreviews(page =
                // 1, sortKey = someSort) sends the keys page, pageSize and sortKey, but not
                // sortDirection or translationLanguage, because those stayed null.
                sortKey?.let { localVariableQuery.put("sortKey", listOf(it.toString())) }
                sortDirection?.let { localVariableQuery.put("sortDirection", listOf(it.toString())) }
                translationLanguage?.let { localVariableQuery.put("translationLanguage", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // Everything is passed in the query; params is empty because the path has no placeholders.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/wikiPreviews",
            headers = localVariableHeaders,
            params = mutableMapOf(),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * GET /api/wikis/{wikiId}/tableOfContents
     * 
     * @param wikiId  
     * @param translationLanguage  (optional)
     * @return TableOfContentsDto
     */
    @Throws(RestClientResponseException::class)
    fun getWikiTableOfContents(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : TableOfContentsDto {
        // Reads the TableOfContentsDto of one wiki, optionally in a translation language.
        return getWikiTableOfContentsWithHttpInfo(wikiId, translationLanguage).body!!
    }

    /**
     * GET /api/wikis/{wikiId}/tableOfContents
     * 
     * @param wikiId  
     * @param translationLanguage  (optional)
     * @return ResponseEntity<TableOfContentsDto>
     */
    @Throws(RestClientResponseException::class)
    fun getWikiTableOfContentsWithHttpInfo(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : ResponseEntity<TableOfContentsDto> {
        // Passes the wiki id and language by name.
        val localVariableConfig = getWikiTableOfContentsRequestConfig(wikiId = wikiId, translationLanguage = translationLanguage)

        return request<TableOfContentsDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getWikiTableOfContents
     *
     * @param wikiId  
     * @param translationLanguage  (optional)
     * @return RequestConfig
     */
    fun getWikiTableOfContentsRequestConfig(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : RequestConfig<Unit> {
        // GET without a body.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
                // Only added to the query when non-null.
                translationLanguage?.let { localVariableQuery.put("translationLanguage", listOf(it.toString())) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // Same path as updateWikiTableOfContents; this one uses GET and that one uses POST.
        return RequestConfig(
            method = RequestMethod.GET,
            path = "/api/wikis/{wikiId}/tableOfContents",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PUT /api/articles/{articleId}/move
     * 
     * @param articleId  
     * @param moveArticleDto  
     * @return ArticleDto
     */
    @Throws(RestClientResponseException::class)
    fun moveArticle(articleId: kotlin.String, moveArticleDto: MoveArticleDto) : ArticleDto {
        // Needs both the article id and a MoveArticleDto, and returns the article as the server
        // reports it after the move.
        return moveArticleWithHttpInfo(articleId, moveArticleDto).body!!
    }

    /**
     * PUT /api/articles/{articleId}/move
     * 
     * @param articleId  
     * @param moveArticleDto  
     * @return ResponseEntity<ArticleDto>
     */
    @Throws(RestClientResponseException::class)
    fun moveArticleWithHttpInfo(articleId: kotlin.String, moveArticleDto: MoveArticleDto) : ResponseEntity<ArticleDto> {
        // Both arguments go to the builder.
        val localVariableConfig = moveArticleRequestConfig(articleId = articleId, moveArticleDto = moveArticleDto)

        return request<ArticleDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation moveArticle
     *
     * @param articleId  
     * @param moveArticleDto  
     * @return RequestConfig
     */
    fun moveArticleRequestConfig(articleId: kotlin.String, moveArticleDto: MoveArticleDto) : RequestConfig<MoveArticleDto> {
        // The MoveArticleDto becomes the JSON body, so this config sets Content-Type as well as
        // Accept.
        val localVariableBody = moveArticleDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // Uses both channels: the path names the article through {articleId}, and the body carries
        // the MoveArticleDto.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/articles/{articleId}/move",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PUT /api/wikis/{wikiId}/permissions
     * 
     * @param wikiId  
     * @param updatePermissionItemDto  
     * @return kotlin.collections.List<PermissionDto>
     */
    @Throws(RestClientResponseException::class)
    fun setWikiPermissions(wikiId: kotlin.String, updatePermissionItemDto: kotlin.collections.List<UpdatePermissionItemDto>) : List<PermissionDto> {
        // Takes a list of UpdatePermissionItemDto and returns the resulting List<PermissionDto>
        // from the server. The result is not the input list.
        return setWikiPermissionsWithHttpInfo(wikiId, updatePermissionItemDto).body!!
    }

    /**
     * PUT /api/wikis/{wikiId}/permissions
     * 
     * @param wikiId  
     * @param updatePermissionItemDto  
     * @return ResponseEntity<kotlin.collections.List<PermissionDto>>
     */
    @Throws(RestClientResponseException::class)
    fun setWikiPermissionsWithHttpInfo(wikiId: kotlin.String, updatePermissionItemDto: kotlin.collections.List<UpdatePermissionItemDto>) : ResponseEntity<List<PermissionDto>> {
        // The list and the wiki id are passed on by name.
        val localVariableConfig = setWikiPermissionsRequestConfig(wikiId = wikiId, updatePermissionItemDto = updatePermissionItemDto)

        return request<List<PermissionDto>>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation setWikiPermissions
     *
     * @param wikiId  
     * @param updatePermissionItemDto  
     * @return RequestConfig
     */
    fun setWikiPermissionsRequestConfig(wikiId: kotlin.String, updatePermissionItemDto: kotlin.collections.List<UpdatePermissionItemDto>) : RequestConfig<kotlin.collections.List<UpdatePermissionItemDto>> {
        // The list becomes the whole body as a JSON array. An empty list is still sent, as [].
        val localVariableBody = updatePermissionItemDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // PUT pairs the {wikiId} placeholder with the list body.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/wikis/{wikiId}/permissions",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PUT /api/articles/{articleId}
     * 
     * @param articleId  
     * @param updateArticleDto  
     * @return ArticleUpdateResultDto
     */
    @Throws(RestClientResponseException::class)
    fun updateArticle(articleId: kotlin.String, updateArticleDto: UpdateArticleDto) : ArticleUpdateResultDto {
        // Returns an ArticleUpdateResultDto rather than an ArticleDto, unlike the create, get and
        // move operations.
        return updateArticleWithHttpInfo(articleId, updateArticleDto).body!!
    }

    /**
     * PUT /api/articles/{articleId}
     * 
     * @param articleId  
     * @param updateArticleDto  
     * @return ResponseEntity<ArticleUpdateResultDto>
     */
    @Throws(RestClientResponseException::class)
    fun updateArticleWithHttpInfo(articleId: kotlin.String, updateArticleDto: UpdateArticleDto) : ResponseEntity<ArticleUpdateResultDto> {
        // Forwards the id and the update body.
        val localVariableConfig = updateArticleRequestConfig(articleId = articleId, updateArticleDto = updateArticleDto)

        return request<ArticleUpdateResultDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation updateArticle
     *
     * @param articleId  
     * @param updateArticleDto  
     * @return RequestConfig
     */
    fun updateArticleRequestConfig(articleId: kotlin.String, updateArticleDto: UpdateArticleDto) : RequestConfig<UpdateArticleDto> {
        // UpdateArticleDto is the JSON body, and the config type follows the body type, not
        // ArticleUpdateResultDto.
        val localVariableBody = updateArticleDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // Same path template as getArticle and deleteArticle; the HTTP method selects the
        // operation.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/articles/{articleId}",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PUT /api/chapters/{chapterId}
     * 
     * @param chapterId  
     * @param createOrUpdateChapterDto  
     * @return ChapterDto
     */
    @Throws(RestClientResponseException::class)
    fun updateChapter(chapterId: kotlin.String, createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ChapterDto {
        // Reuses CreateOrUpdateChapterDto from createChapter. Here the target chapter is named by
        // the path id.
        return updateChapterWithHttpInfo(chapterId, createOrUpdateChapterDto).body!!
    }

    /**
     * PUT /api/chapters/{chapterId}
     * 
     * @param chapterId  
     * @param createOrUpdateChapterDto  
     * @return ResponseEntity<ChapterDto>
     */
    @Throws(RestClientResponseException::class)
    fun updateChapterWithHttpInfo(chapterId: kotlin.String, createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ResponseEntity<ChapterDto> {
        // Passes the id and the DTO by name.
        val localVariableConfig = updateChapterRequestConfig(chapterId = chapterId, createOrUpdateChapterDto = createOrUpdateChapterDto)

        return request<ChapterDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation updateChapter
     *
     * @param chapterId  
     * @param createOrUpdateChapterDto  
     * @return RequestConfig
     */
    fun updateChapterRequestConfig(chapterId: kotlin.String, createOrUpdateChapterDto: CreateOrUpdateChapterDto) : RequestConfig<CreateOrUpdateChapterDto> {
        // The shared chapter DTO becomes the body.
        val localVariableBody = createOrUpdateChapterDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // PUT to /api/chapters/{chapterId}; the POST on the collection path creates instead.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/chapters/{chapterId}",
            headers = localVariableHeaders,
            params = mutableMapOf("chapterId" to chapterId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PUT /api/articles/{articleId}/token
     * 
     * @param articleId  
     * @return kotlin.Boolean
     */
    @Throws(RestClientResponseException::class)
    fun updateEditingTokenForArticle(articleId: kotlin.String) : Boolean {
        // Returns the bare boolean from the response. An empty body throws at !! rather than
        // counting as false.
        return updateEditingTokenForArticleWithHttpInfo(articleId).body!!
    }

    /**
     * PUT /api/articles/{articleId}/token
     * 
     * @param articleId  
     * @return ResponseEntity<kotlin.Boolean>
     */
    @Throws(RestClientResponseException::class)
    fun updateEditingTokenForArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<Boolean> {
        // Only the article id is passed.
        val localVariableConfig = updateEditingTokenForArticleRequestConfig(articleId = articleId)

        return request<Boolean>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation updateEditingTokenForArticle
     *
     * @param articleId  
     * @return RequestConfig
     */
    fun updateEditingTokenForArticleRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        // This PUT carries no body, so only Accept is set and the article id in the path is the
        // sole input.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // Same path and params as deleteEditingTokenForArticle; only the PUT method differs.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/articles/{articleId}/token",
            headers = localVariableHeaders,
            params = mutableMapOf("articleId" to articleId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * PUT /api/wikis/{wikiId}
     * 
     * @param wikiId  
     * @param createOrUpdateWikiDto  
     * @return WikiDto
     */
    @Throws(RestClientResponseException::class)
    fun updateWiki(wikiId: kotlin.String, createOrUpdateWikiDto: CreateOrUpdateWikiDto) : WikiDto {
        // Updates a wiki with the same DTO type createWiki uses and returns the server's WikiDto.
        return updateWikiWithHttpInfo(wikiId, createOrUpdateWikiDto).body!!
    }

    /**
     * PUT /api/wikis/{wikiId}
     * 
     * @param wikiId  
     * @param createOrUpdateWikiDto  
     * @return ResponseEntity<WikiDto>
     */
    @Throws(RestClientResponseException::class)
    fun updateWikiWithHttpInfo(wikiId: kotlin.String, createOrUpdateWikiDto: CreateOrUpdateWikiDto) : ResponseEntity<WikiDto> {
        // Forwards both arguments by name.
        val localVariableConfig = updateWikiRequestConfig(wikiId = wikiId, createOrUpdateWikiDto = createOrUpdateWikiDto)

        return request<WikiDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation updateWiki
     *
     * @param wikiId  
     * @param createOrUpdateWikiDto  
     * @return RequestConfig
     */
    fun updateWikiRequestConfig(wikiId: kotlin.String, createOrUpdateWikiDto: CreateOrUpdateWikiDto) : RequestConfig<CreateOrUpdateWikiDto> {
        // The shared wiki DTO is sent as JSON.
        val localVariableBody = createOrUpdateWikiDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // PUT with the {wikiId} placeholder; createWiki posts to the collection path instead.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = "/api/wikis/{wikiId}",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }

    /**
     * POST /api/wikis/{wikiId}/tableOfContents
     * 
     * @param wikiId  
     * @param updateTableOfContentsElementDto  
     * @return TableOfContentsDto
     */
    @Throws(RestClientResponseException::class)
    fun updateWikiTableOfContents(wikiId: kotlin.String, updateTableOfContentsElementDto: kotlin.collections.List<UpdateTableOfContentsElementDto>) : TableOfContentsDto {
        // Sends a list of UpdateTableOfContentsElementDto and returns the full TableOfContentsDto,
        // not just the elements that were sent.
        return updateWikiTableOfContentsWithHttpInfo(wikiId, updateTableOfContentsElementDto).body!!
    }

    /**
     * POST /api/wikis/{wikiId}/tableOfContents
     * 
     * @param wikiId  
     * @param updateTableOfContentsElementDto  
     * @return ResponseEntity<TableOfContentsDto>
     */
    @Throws(RestClientResponseException::class)
    fun updateWikiTableOfContentsWithHttpInfo(wikiId: kotlin.String, updateTableOfContentsElementDto: kotlin.collections.List<UpdateTableOfContentsElementDto>) : ResponseEntity<TableOfContentsDto> {
        // Passes the wiki id and the list on by name.
        val localVariableConfig = updateWikiTableOfContentsRequestConfig(wikiId = wikiId, updateTableOfContentsElementDto = updateTableOfContentsElementDto)

        return request<TableOfContentsDto>(
                localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation updateWikiTableOfContents
     *
     * @param wikiId  
     * @param updateTableOfContentsElementDto  
     * @return RequestConfig
     */
    fun updateWikiTableOfContentsRequestConfig(wikiId: kotlin.String, updateTableOfContentsElementDto: kotlin.collections.List<UpdateTableOfContentsElementDto>) : RequestConfig<kotlin.collections.List<UpdateTableOfContentsElementDto>> {
        // The list is the JSON array body. An empty list is still sent.
        val localVariableBody = updateTableOfContentsElementDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // Uses POST, not PUT, on the same path that getWikiTableOfContents reads with GET.
        return RequestConfig(
            method = RequestMethod.POST,
            path = "/api/wikis/{wikiId}/tableOfContents",
            headers = localVariableHeaders,
            params = mutableMapOf("wikiId" to wikiId),
            query = localVariableQuery,
            requiresAuthentication = false,
            body = localVariableBody
        )
    }
}
