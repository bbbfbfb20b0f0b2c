package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.wiki.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.wiki.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.wiki.generated.models.ArchivedStatus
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
import de.braretix.mobile.gateway.wiki.generated.models.ProfileDto
import de.braretix.mobile.gateway.wiki.generated.models.PublishArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.RequestApprovalDto
import de.braretix.mobile.gateway.wiki.generated.models.RequestApprovalForNewArticleDto
import de.braretix.mobile.gateway.wiki.generated.models.SaveArticleDraftDto
import de.braretix.mobile.gateway.wiki.generated.models.Sort
import de.braretix.mobile.gateway.wiki.generated.models.SubscriptionDto
import de.braretix.mobile.gateway.wiki.generated.models.TableOfContentsDto
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoPreviewDtoObject
import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoWikiPreviewDto
import de.braretix.mobile.gateway.wiki.generated.models.UpdateApprovalProcessSettingsDto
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
 * Each operation comes as three layers: a plain call that returns the body, a WithHttpInfo call
 * that returns the full ResponseEntity, and a RequestConfig builder that only describes the
 * request and sends nothing.
 */
open class WikiControllerApi(
    client: RestClient
): ApiClient(client) {

    /**
     * Creates a client for the given base URL that uses the shared Jackson object mapper for JSON.
     *
     * @param baseUrl The base URL of all API operations.
     */
    constructor(baseUrl: String) : this(
        RestClient.builder()
            .baseUrl(baseUrl)
            .configureMessageConverters {
                // Replacing the default JSON converter makes every request and response body pass
                // through Serializer.jacksonObjectMapper, so DTO mapping here matches the rest of
                // the generated client.
                it.registerDefaults().withJsonConverter(
                    JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper)
                )
            }.build()
    )

    /**
    * @param articleId
    * @return String
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun acceptApprovalRequest(articleId: kotlin.String) : String {
        val localVarResponse = acceptApprovalRequestWithHttpInfo(articleId = articleId)

        // The !! throws a NullPointerException when the server answers without a body, for example
        // with a success status but empty content. Callers that must tolerate an empty body should
        // use acceptApprovalRequestWithHttpInfo and check body themselves.
        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<String>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun acceptApprovalRequestWithHttpInfo(articleId: kotlin.String) : ResponseEntity<String?> {
        val localVariableConfig = acceptApprovalRequestRequestConfig(articleId = articleId)

        return request<Unit, String>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation acceptApprovalRequest
    *
    * @param articleId
     * @return RequestConfig
    */
    fun acceptApprovalRequestRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        // Operations without a request body use a null body with type Unit, and they set no
        // Content-Type header.
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // The key must match the {articleId} placeholder in the path exactly, because params is
        // how the placeholder is filled in.
        val params = mutableMapOf<String, Any>("articleId" to articleId)

        val localVariablePath = "/api/articles/{articleId}/acceptApprovalRequest"

        // requiresAuthentication is false in every config in this class, so no credentials are
        // attached at this layer.
        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun archiveArticle(articleId: kotlin.String) : ArticleDto {
        val localVarResponse = archiveArticleWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun archiveArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = archiveArticleRequestConfig(articleId = articleId)

        return request<Unit, ArticleDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation archiveArticle
    *
    * @param articleId
     * @return RequestConfig
    */
    fun archiveArticleRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // archive is a PUT with no body; the updated article is returned as ArticleDto.
        val localVariablePath = "/api/articles/{articleId}/archive"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiOverviewConfigDto
    * @return WikiOverviewConfigDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun changeOverviewConfig(wikiOverviewConfigDto: WikiOverviewConfigDto) : WikiOverviewConfigDto {
        val localVarResponse = changeOverviewConfigWithHttpInfo(wikiOverviewConfigDto = wikiOverviewConfigDto)

        return localVarResponse.body!!
    }

    /**
    * @param wikiOverviewConfigDto
    * @return ResponseEntity<WikiOverviewConfigDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun changeOverviewConfigWithHttpInfo(wikiOverviewConfigDto: WikiOverviewConfigDto) : ResponseEntity<WikiOverviewConfigDto?> {
        val localVariableConfig = changeOverviewConfigRequestConfig(wikiOverviewConfigDto = wikiOverviewConfigDto)

        return request<WikiOverviewConfigDto, WikiOverviewConfigDto>(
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
        // Only operations that send a body set Content-Type to application/json. Both headers are
        // set so the server parses the body as JSON and also answers in JSON.
        val localVariableBody = wikiOverviewConfigDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // An empty params map is correct here because the path has no placeholders.
        val params = mutableMapOf<String, Any>()

        // The overview config is sent with a PUT to a fixed path with no placeholders.
        val localVariablePath = "/api/overviewConfig"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun copyArticle(articleId: kotlin.String) : ArticleDto {
        val localVarResponse = copyArticleWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun copyArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = copyArticleRequestConfig(articleId = articleId)

        return request<Unit, ArticleDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation copyArticle
    *
    * @param articleId
     * @return RequestConfig
    */
    fun copyArticleRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // copyArticle uses POST with no body; the articleId in the path is the only input.
        val localVariablePath = "/api/articles/{articleId}/copy"

        return RequestConfig(
            method = RequestMethod.POST,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param createArticleDto
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createArticle(createArticleDto: CreateArticleDto) : ArticleDto {
        val localVarResponse = createArticleWithHttpInfo(createArticleDto = createArticleDto)

        return localVarResponse.body!!
    }

    /**
    * @param createArticleDto
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createArticleWithHttpInfo(createArticleDto: CreateArticleDto) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = createArticleRequestConfig(createArticleDto = createArticleDto)

        return request<CreateArticleDto, ArticleDto>(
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
        val localVariableBody = createArticleDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // Articles are created with POST to the collection path; the article id comes back in the
        // response.
        val localVariablePath = "/api/articles"

        return RequestConfig(
            method = RequestMethod.POST,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param createOrUpdateChapterDto
    * @return ChapterDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createChapter(createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ChapterDto {
        val localVarResponse = createChapterWithHttpInfo(createOrUpdateChapterDto = createOrUpdateChapterDto)

        return localVarResponse.body!!
    }

    /**
    * @param createOrUpdateChapterDto
    * @return ResponseEntity<ChapterDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createChapterWithHttpInfo(createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ResponseEntity<ChapterDto?> {
        val localVariableConfig = createChapterRequestConfig(createOrUpdateChapterDto = createOrUpdateChapterDto)

        return request<CreateOrUpdateChapterDto, ChapterDto>(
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
        val localVariableBody = createOrUpdateChapterDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // Creation goes to the collection path with POST, and the new chapter is the JSON body.
        val localVariablePath = "/api/chapters"

        return RequestConfig(
            method = RequestMethod.POST,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param updateSubscriptionDto
    * @return SubscriptionDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createOrUpdateSubscription(updateSubscriptionDto: UpdateSubscriptionDto) : SubscriptionDto {
        val localVarResponse = createOrUpdateSubscriptionWithHttpInfo(updateSubscriptionDto = updateSubscriptionDto)

        return localVarResponse.body!!
    }

    /**
    * @param updateSubscriptionDto
    * @return ResponseEntity<SubscriptionDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createOrUpdateSubscriptionWithHttpInfo(updateSubscriptionDto: UpdateSubscriptionDto) : ResponseEntity<SubscriptionDto?> {
        val localVariableConfig = createOrUpdateSubscriptionRequestConfig(updateSubscriptionDto = updateSubscriptionDto)

        return request<UpdateSubscriptionDto, SubscriptionDto>(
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
        val localVariableBody = updateSubscriptionDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // Subscriptions are created or updated with a PUT to the collection path, with no id in
        // the URL.
        val localVariablePath = "/api/subscriptions"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param createOrUpdateWikiDto
    * @return WikiDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createWiki(createOrUpdateWikiDto: CreateOrUpdateWikiDto) : WikiDto {
        val localVarResponse = createWikiWithHttpInfo(createOrUpdateWikiDto = createOrUpdateWikiDto)

        return localVarResponse.body!!
    }

    /**
    * @param createOrUpdateWikiDto
    * @return ResponseEntity<WikiDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun createWikiWithHttpInfo(createOrUpdateWikiDto: CreateOrUpdateWikiDto) : ResponseEntity<WikiDto?> {
        val localVariableConfig = createWikiRequestConfig(createOrUpdateWikiDto = createOrUpdateWikiDto)

        return request<CreateOrUpdateWikiDto, WikiDto>(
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
        val localVariableBody = createOrUpdateWikiDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // Creating a wiki uses POST to the collection, while updating it uses PUT on
        // /api/wikis/{wikiId} with the same DTO type.
        val localVariablePath = "/api/wikis"

        return RequestConfig(
            method = RequestMethod.POST,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteArticle(articleId: kotlin.String) : ArticleDto {
        val localVarResponse = deleteArticleWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = deleteArticleRequestConfig(articleId = articleId)

        return request<Unit, ArticleDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // getArticle and deleteArticle share this path and differ by GET versus DELETE.
        val localVariablePath = "/api/articles/{articleId}"

        return RequestConfig(
            method = RequestMethod.DELETE,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param chapterId
    * @return ChapterDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteChapter(chapterId: kotlin.String) : ChapterDto {
        val localVarResponse = deleteChapterWithHttpInfo(chapterId = chapterId)

        return localVarResponse.body!!
    }

    /**
    * @param chapterId
    * @return ResponseEntity<ChapterDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteChapterWithHttpInfo(chapterId: kotlin.String) : ResponseEntity<ChapterDto?> {
        val localVariableConfig = deleteChapterRequestConfig(chapterId = chapterId)

        return request<Unit, ChapterDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("chapterId" to chapterId)

        // DELETE with no body; the deleted chapter is returned as ChapterDto.
        val localVariablePath = "/api/chapters/{chapterId}"

        return RequestConfig(
            method = RequestMethod.DELETE,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return Boolean
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteEditingTokenForArticle(articleId: kotlin.String) : Boolean {
        val localVarResponse = deleteEditingTokenForArticleWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<Boolean>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteEditingTokenForArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<Boolean?> {
        val localVariableConfig = deleteEditingTokenForArticleRequestConfig(articleId = articleId)

        return request<Unit, Boolean>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // The same path is also used by updateEditingTokenForArticle. Only the HTTP method tells
        // the two apart: DELETE here, PUT there.
        val localVariablePath = "/api/articles/{articleId}/token"

        return RequestConfig(
            method = RequestMethod.DELETE,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @return WikiDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteWiki(wikiId: kotlin.String) : WikiDto {
        val localVarResponse = deleteWikiWithHttpInfo(wikiId = wikiId)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @return ResponseEntity<WikiDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun deleteWikiWithHttpInfo(wikiId: kotlin.String) : ResponseEntity<WikiDto?> {
        val localVariableConfig = deleteWikiRequestConfig(wikiId = wikiId)

        return request<Unit, WikiDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // /api/wikis/{wikiId} serves getWiki, updateWiki and deleteWiki. The HTTP method alone
        // chooses the operation.
        val localVariablePath = "/api/wikis/{wikiId}"

        return RequestConfig(
            method = RequestMethod.DELETE,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @param preferDraft  (optional)
    * @param translationLanguage  (optional)
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getArticle(articleId: kotlin.String, preferDraft: kotlin.Boolean? = null, translationLanguage: kotlin.String? = null) : ArticleDto {
        val localVarResponse = getArticleWithHttpInfo(articleId = articleId, preferDraft = preferDraft, translationLanguage = translationLanguage)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @param preferDraft  (optional)
    * @param translationLanguage  (optional)
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getArticleWithHttpInfo(articleId: kotlin.String, preferDraft: kotlin.Boolean? = null, translationLanguage: kotlin.String? = null) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = getArticleRequestConfig(articleId = articleId, preferDraft = preferDraft, translationLanguage = translationLanguage)

        return request<Unit, ArticleDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            // Optional query parameters are added only when they are non-null. Passing null leaves
            // the parameter out of the URL, so the server falls back to its own default.
            preferDraft?.apply { localVariableQuery["preferDraft"] = listOf(preferDraft.toString()) }
            // The query map holds one value per key, as a single-element list. For example,
            // translationLanguage "de" gives translationLanguage=de.
            translationLanguage?.apply { localVariableQuery["translationLanguage"] = listOf(translationLanguage.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        val localVariablePath = "/api/articles/{articleId}"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return kotlin.collections.List<ArticleHeadingDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getArticleHeadings(articleId: kotlin.String) : kotlin.collections.List<ArticleHeadingDto> {
        val localVarResponse = getArticleHeadingsWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<kotlin.collections.List<ArticleHeadingDto>>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getArticleHeadingsWithHttpInfo(articleId: kotlin.String) : ResponseEntity<kotlin.collections.List<ArticleHeadingDto>?> {
        val localVariableConfig = getArticleHeadingsRequestConfig(articleId = articleId)

        return request<Unit, kotlin.collections.List<ArticleHeadingDto>>(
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

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // The article id goes in the path under /api/articleHeadings, not under /api/articles.
        val localVariablePath = "/api/articleHeadings/{articleId}"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleVersionId
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getArticleVersion(articleVersionId: kotlin.String) : ArticleDto {
        val localVarResponse = getArticleVersionWithHttpInfo(articleVersionId = articleVersionId)

        return localVarResponse.body!!
    }

    /**
    * @param articleVersionId
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getArticleVersionWithHttpInfo(articleVersionId: kotlin.String) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = getArticleVersionRequestConfig(articleVersionId = articleVersionId)

        return request<Unit, ArticleDto>(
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

        val params = mutableMapOf<String, Any>("articleVersionId" to articleVersionId)

        // The placeholder name articleVersionId must match the params key used just above.
        val localVariablePath = "/api/articleVersions/{articleVersionId}"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param chapterId
    * @param translationLanguage  (optional)
    * @return ChapterDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getChapter(chapterId: kotlin.String, translationLanguage: kotlin.String? = null) : ChapterDto {
        val localVarResponse = getChapterWithHttpInfo(chapterId = chapterId, translationLanguage = translationLanguage)

        return localVarResponse.body!!
    }

    /**
    * @param chapterId
    * @param translationLanguage  (optional)
    * @return ResponseEntity<ChapterDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getChapterWithHttpInfo(chapterId: kotlin.String, translationLanguage: kotlin.String? = null) : ResponseEntity<ChapterDto?> {
        val localVariableConfig = getChapterRequestConfig(chapterId = chapterId, translationLanguage = translationLanguage)

        return request<Unit, ChapterDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            // The chapter is sent in the path, and the optional translation language goes in the
            // query only when it is given.
            translationLanguage?.apply { localVariableQuery["translationLanguage"] = listOf(translationLanguage.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("chapterId" to chapterId)

        val localVariablePath = "/api/chapters/{chapterId}"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param chapterId
    * @return ContentCountDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getChapterContentCount(chapterId: kotlin.String) : ContentCountDto {
        val localVarResponse = getChapterContentCountWithHttpInfo(chapterId = chapterId)

        return localVarResponse.body!!
    }

    /**
    * @param chapterId
    * @return ResponseEntity<ContentCountDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getChapterContentCountWithHttpInfo(chapterId: kotlin.String) : ResponseEntity<ContentCountDto?> {
        val localVariableConfig = getChapterContentCountRequestConfig(chapterId = chapterId)

        return request<Unit, ContentCountDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("chapterId" to chapterId)

        // chapterId fills the placeholder, and the response is read as ContentCountDto.
        val localVariablePath = "/api/chapters/{chapterId}/contentCount"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @return GlobalConfigDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getGlobalConfig() : GlobalConfigDto {
        val localVarResponse = getGlobalConfigWithHttpInfo()

        return localVarResponse.body!!
    }

    /**
    * @return ResponseEntity<GlobalConfigDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getGlobalConfigWithHttpInfo() : ResponseEntity<GlobalConfigDto?> {
        val localVariableConfig = getGlobalConfigRequestConfig()

        return request<Unit, GlobalConfigDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation getGlobalConfig
    *
     * @return RequestConfig
    */
    fun getGlobalConfigRequestConfig() : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // This is a parameterless GET, so the query and params maps both stay empty.
        val localVariablePath = "/api/globalConfig"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param requestBody
    * @return kotlin.collections.Map<kotlin.String, kotlin.Boolean>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getLinkStatus(requestBody: kotlin.collections.Set<kotlin.String>) : kotlin.collections.Map<kotlin.String, kotlin.Boolean> {
        val localVarResponse = getLinkStatusWithHttpInfo(requestBody = requestBody)

        // The result maps each string sent in requestBody to a Boolean reported by the server.
        return localVarResponse.body!!
    }

    /**
    * @param requestBody
    * @return ResponseEntity<kotlin.collections.Map<kotlin.String, kotlin.Boolean>>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getLinkStatusWithHttpInfo(requestBody: kotlin.collections.Set<kotlin.String>) : ResponseEntity<kotlin.collections.Map<kotlin.String, kotlin.Boolean>?> {
        val localVariableConfig = getLinkStatusRequestConfig(requestBody = requestBody)

        return request<kotlin.collections.Set<kotlin.String>, kotlin.collections.Map<kotlin.String, kotlin.Boolean>>(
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
        // Because requestBody is a Set, the strings are sent as a JSON array with no duplicates.
        val localVariableBody = requestBody
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // The trailing slash is part of the path as declared, so it is sent unchanged.
        val localVariablePath = "/api/prosemirror/linkStatus/"

        return RequestConfig(
            method = RequestMethod.POST,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param page  (optional, default to 0)
    * @param pageSize  (optional, default to 30)
    * @param translationLanguage  (optional)
    * @return TranslatablePageDtoPreviewDtoObject
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getSubscribedItems(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, translationLanguage: kotlin.String? = null) : TranslatablePageDtoPreviewDtoObject {
        val localVarResponse = getSubscribedItemsWithHttpInfo(page = page, pageSize = pageSize, translationLanguage = translationLanguage)

        return localVarResponse.body!!
    }

    /**
    * @param page  (optional, default to 0)
    * @param pageSize  (optional, default to 30)
    * @param translationLanguage  (optional)
    * @return ResponseEntity<TranslatablePageDtoPreviewDtoObject>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getSubscribedItemsWithHttpInfo(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, translationLanguage: kotlin.String? = null) : ResponseEntity<TranslatablePageDtoPreviewDtoObject?> {
        val localVariableConfig = getSubscribedItemsRequestConfig(page = page, pageSize = pageSize, translationLanguage = translationLanguage)

        return request<Unit, TranslatablePageDtoPreviewDtoObject>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            // Passing null for page or pageSize omits that parameter, unlike the defaults, which
            // are always written to the query.
            page?.apply { localVariableQuery["page"] = listOf(page.toString()) }
            pageSize?.apply { localVariableQuery["pageSize"] = listOf(pageSize.toString()) }
            translationLanguage?.apply { localVariableQuery["translationLanguage"] = listOf(translationLanguage.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // This path has no placeholders, so paging and language travel only as query parameters.
        val localVariablePath = "/api/subscribedItems"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @param page  (optional, default to 0)
    * @param pageSize  (optional, default to 30)
    * @return PageDtoArticleVersionListItemDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getVersionHistoryForArticle(articleId: kotlin.String, page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30) : PageDtoArticleVersionListItemDto {
        val localVarResponse = getVersionHistoryForArticleWithHttpInfo(articleId = articleId, page = page, pageSize = pageSize)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @param page  (optional, default to 0)
    * @param pageSize  (optional, default to 30)
    * @return ResponseEntity<PageDtoArticleVersionListItemDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getVersionHistoryForArticleWithHttpInfo(articleId: kotlin.String, page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30) : ResponseEntity<PageDtoArticleVersionListItemDto?> {
        val localVariableConfig = getVersionHistoryForArticleRequestConfig(articleId = articleId, page = page, pageSize = pageSize)

        return request<Unit, PageDtoArticleVersionListItemDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            // page and pageSize are written as decimal strings. For example, page 2 with pageSize
            // 30 gives page=2&pageSize=30.
            page?.apply { localVariableQuery["page"] = listOf(page.toString()) }
            pageSize?.apply { localVariableQuery["pageSize"] = listOf(pageSize.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        val localVariablePath = "/api/articles/{articleId}/versionHistory"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @param translationLanguage  (optional)
    * @return WikiDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWiki(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : WikiDto {
        val localVarResponse = getWikiWithHttpInfo(wikiId = wikiId, translationLanguage = translationLanguage)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @param translationLanguage  (optional)
    * @return ResponseEntity<WikiDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiWithHttpInfo(wikiId: kotlin.String, translationLanguage: kotlin.String? = null) : ResponseEntity<WikiDto?> {
        val localVariableConfig = getWikiRequestConfig(wikiId = wikiId, translationLanguage = translationLanguage)

        return request<Unit, WikiDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            translationLanguage?.apply { localVariableQuery["translationLanguage"] = listOf(translationLanguage.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // translationLanguage is the only query parameter here, and it is left out when null.
        val localVariablePath = "/api/wikis/{wikiId}"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @return kotlin.collections.Set<ProfileDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiApprovers(wikiId: kotlin.String) : kotlin.collections.Set<ProfileDto> {
        val localVarResponse = getWikiApproversWithHttpInfo(wikiId = wikiId)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @return ResponseEntity<kotlin.collections.Set<ProfileDto>>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiApproversWithHttpInfo(wikiId: kotlin.String) : ResponseEntity<kotlin.collections.Set<ProfileDto>?> {
        val localVariableConfig = getWikiApproversRequestConfig(wikiId = wikiId)

        return request<Unit, kotlin.collections.Set<ProfileDto>>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation getWikiApprovers
    *
    * @param wikiId
     * @return RequestConfig
    */
    fun getWikiApproversRequestConfig(wikiId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // Approvers are read with a GET, with wikiId filling the path placeholder.
        val localVariablePath = "/api/wikis/{wikiId}/approvers"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @return ContentCountDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiContentCount(wikiId: kotlin.String) : ContentCountDto {
        val localVarResponse = getWikiContentCountWithHttpInfo(wikiId = wikiId)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @return ResponseEntity<ContentCountDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiContentCountWithHttpInfo(wikiId: kotlin.String) : ResponseEntity<ContentCountDto?> {
        val localVariableConfig = getWikiContentCountRequestConfig(wikiId = wikiId)

        return request<Unit, ContentCountDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // contentCount paths exist for both wikis and chapters and take different placeholder
        // names.
        val localVariablePath = "/api/wikis/{wikiId}/contentCount"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param queryString  (optional, default to "")
    * @return kotlin.collections.List<WikiMoveTargetDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiMoveTargets(queryString: kotlin.String? = "") : kotlin.collections.List<WikiMoveTargetDto> {
        // queryString defaults to "", which is non-null, so queryString= is still sent with an
        // empty value. Only an explicit null omits the parameter.
        val localVarResponse = getWikiMoveTargetsWithHttpInfo(queryString = queryString)

        return localVarResponse.body!!
    }

    /**
    * @param queryString  (optional, default to "")
    * @return ResponseEntity<kotlin.collections.List<WikiMoveTargetDto>>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiMoveTargetsWithHttpInfo(queryString: kotlin.String? = "") : ResponseEntity<kotlin.collections.List<WikiMoveTargetDto>?> {
        val localVariableConfig = getWikiMoveTargetsRequestConfig(queryString = queryString)

        return request<Unit, kotlin.collections.List<WikiMoveTargetDto>>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation getWikiMoveTargets
    *
    * @param queryString  (optional, default to "")
     * @return RequestConfig
    */
    fun getWikiMoveTargetsRequestConfig(queryString: kotlin.String? = "") : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            // Because of the empty-string default, the server receives an empty queryString
            // parameter unless the caller passes null.
            queryString?.apply { localVariableQuery["queryString"] = listOf(queryString.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // The path has no placeholders; filtering happens only through queryString.
        val localVariablePath = "/api/wikiMoveTargets"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @return kotlin.collections.List<PermissionDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiPermissions(wikiId: kotlin.String) : kotlin.collections.List<PermissionDto> {
        val localVarResponse = getWikiPermissionsWithHttpInfo(wikiId = wikiId)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @return ResponseEntity<kotlin.collections.List<PermissionDto>>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiPermissionsWithHttpInfo(wikiId: kotlin.String) : ResponseEntity<kotlin.collections.List<PermissionDto>?> {
        val localVariableConfig = getWikiPermissionsRequestConfig(wikiId = wikiId)

        return request<Unit, kotlin.collections.List<PermissionDto>>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // wikiId is the only input, and the permission list comes back as a JSON array.
        val localVariablePath = "/api/wikis/{wikiId}/permissions"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param page  (optional, default to 0)
    * @param pageSize  (optional, default to 30)
    * @param sortKey  (optional)
    * @param sortDirection  (optional)
    * @param translationLanguage  (optional)
    * @return TranslatablePageDtoWikiPreviewDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiPreviews(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, sortKey: Sort? = null, sortDirection: Direction? = null, translationLanguage: kotlin.String? = null) : TranslatablePageDtoWikiPreviewDto {
        val localVarResponse = getWikiPreviewsWithHttpInfo(page = page, pageSize = pageSize, sortKey = sortKey, sortDirection = sortDirection, translationLanguage = translationLanguage)

        return localVarResponse.body!!
    }

    /**
    * @param page  (optional, default to 0)
    * @param pageSize  (optional, default to 30)
    * @param sortKey  (optional)
    * @param sortDirection  (optional)
    * @param translationLanguage  (optional)
    * @return ResponseEntity<TranslatablePageDtoWikiPreviewDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiPreviewsWithHttpInfo(page: kotlin.Int? = 0, pageSize: kotlin.Int? = 30, sortKey: Sort? = null, sortDirection: Direction? = null, translationLanguage: kotlin.String? = null) : ResponseEntity<TranslatablePageDtoWikiPreviewDto?> {
        val localVariableConfig = getWikiPreviewsRequestConfig(page = page, pageSize = pageSize, sortKey = sortKey, sortDirection = sortDirection, translationLanguage = translationLanguage)

        return request<Unit, TranslatablePageDtoWikiPreviewDto>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            page?.apply { localVariableQuery["page"] = listOf(page.toString()) }
            pageSize?.apply { localVariableQuery["pageSize"] = listOf(pageSize.toString()) }
            // Enum parameters are sent as their toString() value, so that value has to be the form
            // the server accepts.
            sortKey?.apply { localVariableQuery["sortKey"] = listOf(sortKey.toString()) }
            sortDirection?.apply { localVariableQuery["sortDirection"] = listOf(sortDirection.toString()) }
            translationLanguage?.apply { localVariableQuery["translationLanguage"] = listOf(translationLanguage.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // All five parameters are optional query entries. For example, page=1 with a null sortKey
        // gives page=1&pageSize=30 and no sortKey.
        val localVariablePath = "/api/wikiPreviews"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @param translationLanguage  (optional)
    * @param archivedStatus  (optional)
    * @return TableOfContentsDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiTableOfContents(wikiId: kotlin.String, translationLanguage: kotlin.String? = null, archivedStatus: ArchivedStatus? = null) : TableOfContentsDto {
        val localVarResponse = getWikiTableOfContentsWithHttpInfo(wikiId = wikiId, translationLanguage = translationLanguage, archivedStatus = archivedStatus)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @param translationLanguage  (optional)
    * @param archivedStatus  (optional)
    * @return ResponseEntity<TableOfContentsDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun getWikiTableOfContentsWithHttpInfo(wikiId: kotlin.String, translationLanguage: kotlin.String? = null, archivedStatus: ArchivedStatus? = null) : ResponseEntity<TableOfContentsDto?> {
        val localVariableConfig = getWikiTableOfContentsRequestConfig(wikiId = wikiId, translationLanguage = translationLanguage, archivedStatus = archivedStatus)

        return request<Unit, TableOfContentsDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation getWikiTableOfContents
    *
    * @param wikiId
    * @param translationLanguage  (optional)
    * @param archivedStatus  (optional)
     * @return RequestConfig
    */
    fun getWikiTableOfContentsRequestConfig(wikiId: kotlin.String, translationLanguage: kotlin.String? = null, archivedStatus: ArchivedStatus? = null) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            translationLanguage?.apply { localVariableQuery["translationLanguage"] = listOf(translationLanguage.toString()) }
            // archivedStatus is written with toString(), the same way as the other enum
            // parameters.
            archivedStatus?.apply { localVariableQuery["archivedStatus"] = listOf(archivedStatus.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // The GET and the update operation for the table of contents both use this path.
        val localVariablePath = "/api/wikis/{wikiId}/tableOfContents"

        return RequestConfig(
            method = RequestMethod.GET,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @param moveArticleDto
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun moveArticle(articleId: kotlin.String, moveArticleDto: MoveArticleDto) : ArticleDto {
        val localVarResponse = moveArticleWithHttpInfo(articleId = articleId, moveArticleDto = moveArticleDto)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @param moveArticleDto
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun moveArticleWithHttpInfo(articleId: kotlin.String, moveArticleDto: MoveArticleDto) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = moveArticleRequestConfig(articleId = articleId, moveArticleDto = moveArticleDto)

        return request<MoveArticleDto, ArticleDto>(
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
        val localVariableBody = moveArticleDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        // articleId fills the path placeholder, while moveArticleDto is sent separately as the
        // JSON body.
        val params = mutableMapOf<String, Any>("articleId" to articleId)

        val localVariablePath = "/api/articles/{articleId}/move"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @param publishArticleDto
    * @return ArticleUpdateResultDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun publishArticle(articleId: kotlin.String, publishArticleDto: PublishArticleDto) : ArticleUpdateResultDto {
        val localVarResponse = publishArticleWithHttpInfo(articleId = articleId, publishArticleDto = publishArticleDto)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @param publishArticleDto
    * @return ResponseEntity<ArticleUpdateResultDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun publishArticleWithHttpInfo(articleId: kotlin.String, publishArticleDto: PublishArticleDto) : ResponseEntity<ArticleUpdateResultDto?> {
        val localVariableConfig = publishArticleRequestConfig(articleId = articleId, publishArticleDto = publishArticleDto)

        return request<PublishArticleDto, ArticleUpdateResultDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation publishArticle
    *
    * @param articleId
    * @param publishArticleDto
     * @return RequestConfig
    */
    fun publishArticleRequestConfig(articleId: kotlin.String, publishArticleDto: PublishArticleDto) : RequestConfig<PublishArticleDto> {
        val localVariableBody = publishArticleDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // The article id is in the path, and the publish data is sent as the JSON body.
        val localVariablePath = "/api/articles/{articleId}/publish"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return String
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun rejectApprovalRequest(articleId: kotlin.String) : String {
        val localVarResponse = rejectApprovalRequestWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<String>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun rejectApprovalRequestWithHttpInfo(articleId: kotlin.String) : ResponseEntity<String?> {
        val localVariableConfig = rejectApprovalRequestRequestConfig(articleId = articleId)

        return request<Unit, String>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation rejectApprovalRequest
    *
    * @param articleId
     * @return RequestConfig
    */
    fun rejectApprovalRequestRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // This is a PUT with no body; the server response body is returned as a String.
        val localVariablePath = "/api/articles/{articleId}/rejectApprovalRequest"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @param requestApprovalDto
    * @return ArticleUpdateResultDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun requestApproval(articleId: kotlin.String, requestApprovalDto: RequestApprovalDto) : ArticleUpdateResultDto {
        val localVarResponse = requestApprovalWithHttpInfo(articleId = articleId, requestApprovalDto = requestApprovalDto)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @param requestApprovalDto
    * @return ResponseEntity<ArticleUpdateResultDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun requestApprovalWithHttpInfo(articleId: kotlin.String, requestApprovalDto: RequestApprovalDto) : ResponseEntity<ArticleUpdateResultDto?> {
        val localVariableConfig = requestApprovalRequestConfig(articleId = articleId, requestApprovalDto = requestApprovalDto)

        return request<RequestApprovalDto, ArticleUpdateResultDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation requestApproval
    *
    * @param articleId
    * @param requestApprovalDto
     * @return RequestConfig
    */
    fun requestApprovalRequestConfig(articleId: kotlin.String, requestApprovalDto: RequestApprovalDto) : RequestConfig<RequestApprovalDto> {
        val localVariableBody = requestApprovalDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // requestApproval for an existing article uses PUT with the id in the path;
        // requestApprovalForNewArticle uses POST with no id.
        val localVariablePath = "/api/articles/{articleId}/requestApproval"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param requestApprovalForNewArticleDto
    * @return ArticleUpdateResultDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun requestApprovalForNewArticle(requestApprovalForNewArticleDto: RequestApprovalForNewArticleDto) : ArticleUpdateResultDto {
        val localVarResponse = requestApprovalForNewArticleWithHttpInfo(requestApprovalForNewArticleDto = requestApprovalForNewArticleDto)

        return localVarResponse.body!!
    }

    /**
    * @param requestApprovalForNewArticleDto
    * @return ResponseEntity<ArticleUpdateResultDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun requestApprovalForNewArticleWithHttpInfo(requestApprovalForNewArticleDto: RequestApprovalForNewArticleDto) : ResponseEntity<ArticleUpdateResultDto?> {
        val localVariableConfig = requestApprovalForNewArticleRequestConfig(requestApprovalForNewArticleDto = requestApprovalForNewArticleDto)

        return request<RequestApprovalForNewArticleDto, ArticleUpdateResultDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation requestApprovalForNewArticle
    *
    * @param requestApprovalForNewArticleDto
     * @return RequestConfig
    */
    fun requestApprovalForNewArticleRequestConfig(requestApprovalForNewArticleDto: RequestApprovalForNewArticleDto) : RequestConfig<RequestApprovalForNewArticleDto> {
        val localVariableBody = requestApprovalForNewArticleDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>()

        // This path has no placeholder, so params stays empty even though the operation concerns
        // an article.
        val localVariablePath = "/api/articles/requestApproval"

        return RequestConfig(
            method = RequestMethod.POST,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @param saveArticleDraftDto
    * @return ArticleUpdateResultDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun saveArticleDraft(articleId: kotlin.String, saveArticleDraftDto: SaveArticleDraftDto) : ArticleUpdateResultDto {
        val localVarResponse = saveArticleDraftWithHttpInfo(articleId = articleId, saveArticleDraftDto = saveArticleDraftDto)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @param saveArticleDraftDto
    * @return ResponseEntity<ArticleUpdateResultDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun saveArticleDraftWithHttpInfo(articleId: kotlin.String, saveArticleDraftDto: SaveArticleDraftDto) : ResponseEntity<ArticleUpdateResultDto?> {
        val localVariableConfig = saveArticleDraftRequestConfig(articleId = articleId, saveArticleDraftDto = saveArticleDraftDto)

        return request<SaveArticleDraftDto, ArticleUpdateResultDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation saveArticleDraft
    *
    * @param articleId
    * @param saveArticleDraftDto
     * @return RequestConfig
    */
    fun saveArticleDraftRequestConfig(articleId: kotlin.String, saveArticleDraftDto: SaveArticleDraftDto) : RequestConfig<SaveArticleDraftDto> {
        val localVariableBody = saveArticleDraftDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // Drafts are saved with a PUT to the article's saveDraft sub-path, with the draft as the
        // JSON body.
        val localVariablePath = "/api/articles/{articleId}/saveDraft"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @param updatePermissionItemDto
    * @return kotlin.collections.List<PermissionDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun setWikiPermissions(wikiId: kotlin.String, updatePermissionItemDto: kotlin.collections.List<UpdatePermissionItemDto>) : kotlin.collections.List<PermissionDto> {
        val localVarResponse = setWikiPermissionsWithHttpInfo(wikiId = wikiId, updatePermissionItemDto = updatePermissionItemDto)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @param updatePermissionItemDto
    * @return ResponseEntity<kotlin.collections.List<PermissionDto>>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun setWikiPermissionsWithHttpInfo(wikiId: kotlin.String, updatePermissionItemDto: kotlin.collections.List<UpdatePermissionItemDto>) : ResponseEntity<kotlin.collections.List<PermissionDto>?> {
        val localVariableConfig = setWikiPermissionsRequestConfig(wikiId = wikiId, updatePermissionItemDto = updatePermissionItemDto)

        return request<kotlin.collections.List<UpdatePermissionItemDto>, kotlin.collections.List<PermissionDto>>(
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
        // The whole list is sent as a single JSON array body. An empty list is sent as an empty
        // array, not left out.
        val localVariableBody = updatePermissionItemDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // setWikiPermissions and getWikiPermissions share this path and differ only by PUT versus
        // GET.
        val localVariablePath = "/api/wikis/{wikiId}/permissions"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return ArticleDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun unarchiveArticle(articleId: kotlin.String) : ArticleDto {
        val localVarResponse = unarchiveArticleWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<ArticleDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun unarchiveArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<ArticleDto?> {
        val localVariableConfig = unarchiveArticleRequestConfig(articleId = articleId)

        return request<Unit, ArticleDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation unarchiveArticle
    *
    * @param articleId
     * @return RequestConfig
    */
    fun unarchiveArticleRequestConfig(articleId: kotlin.String) : RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // unarchive mirrors archive: the same kind of PUT with no body, on a different sub-path.
        val localVariablePath = "/api/articles/{articleId}/unarchive"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @param updateApprovalProcessSettingsDto
    * @return WikiDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateApprovalProcessSettings(wikiId: kotlin.String, updateApprovalProcessSettingsDto: UpdateApprovalProcessSettingsDto) : WikiDto {
        val localVarResponse = updateApprovalProcessSettingsWithHttpInfo(wikiId = wikiId, updateApprovalProcessSettingsDto = updateApprovalProcessSettingsDto)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @param updateApprovalProcessSettingsDto
    * @return ResponseEntity<WikiDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateApprovalProcessSettingsWithHttpInfo(wikiId: kotlin.String, updateApprovalProcessSettingsDto: UpdateApprovalProcessSettingsDto) : ResponseEntity<WikiDto?> {
        val localVariableConfig = updateApprovalProcessSettingsRequestConfig(wikiId = wikiId, updateApprovalProcessSettingsDto = updateApprovalProcessSettingsDto)

        return request<UpdateApprovalProcessSettingsDto, WikiDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation updateApprovalProcessSettings
    *
    * @param wikiId
    * @param updateApprovalProcessSettingsDto
     * @return RequestConfig
    */
    fun updateApprovalProcessSettingsRequestConfig(wikiId: kotlin.String, updateApprovalProcessSettingsDto: UpdateApprovalProcessSettingsDto) : RequestConfig<UpdateApprovalProcessSettingsDto> {
        val localVariableBody = updateApprovalProcessSettingsDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // wikiId fills the path placeholder, and the settings go in the JSON body.
        val localVariablePath = "/api/wikis/{wikiId}/approvalProcessSettings"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param chapterId
    * @param createOrUpdateChapterDto
    * @return ChapterDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateChapter(chapterId: kotlin.String, createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ChapterDto {
        val localVarResponse = updateChapterWithHttpInfo(chapterId = chapterId, createOrUpdateChapterDto = createOrUpdateChapterDto)

        return localVarResponse.body!!
    }

    /**
    * @param chapterId
    * @param createOrUpdateChapterDto
    * @return ResponseEntity<ChapterDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateChapterWithHttpInfo(chapterId: kotlin.String, createOrUpdateChapterDto: CreateOrUpdateChapterDto) : ResponseEntity<ChapterDto?> {
        val localVariableConfig = updateChapterRequestConfig(chapterId = chapterId, createOrUpdateChapterDto = createOrUpdateChapterDto)

        return request<CreateOrUpdateChapterDto, ChapterDto>(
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
        val localVariableBody = createOrUpdateChapterDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("chapterId" to chapterId)

        // updateChapter, getChapter and deleteChapter share this path and are distinguished by
        // PUT, GET and DELETE.
        val localVariablePath = "/api/chapters/{chapterId}"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param articleId
    * @return Boolean
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateEditingTokenForArticle(articleId: kotlin.String) : Boolean {
        val localVarResponse = updateEditingTokenForArticleWithHttpInfo(articleId = articleId)

        return localVarResponse.body!!
    }

    /**
    * @param articleId
    * @return ResponseEntity<Boolean>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateEditingTokenForArticleWithHttpInfo(articleId: kotlin.String) : ResponseEntity<Boolean?> {
        val localVariableConfig = updateEditingTokenForArticleRequestConfig(articleId = articleId)

        return request<Unit, Boolean>(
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
        val localVariableBody = null
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("articleId" to articleId)

        // This path matches deleteEditingTokenForArticle. PUT here and DELETE there select the
        // different operations.
        val localVariablePath = "/api/articles/{articleId}/token"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @param createOrUpdateWikiDto
    * @return WikiDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateWiki(wikiId: kotlin.String, createOrUpdateWikiDto: CreateOrUpdateWikiDto) : WikiDto {
        val localVarResponse = updateWikiWithHttpInfo(wikiId = wikiId, createOrUpdateWikiDto = createOrUpdateWikiDto)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @param createOrUpdateWikiDto
    * @return ResponseEntity<WikiDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateWikiWithHttpInfo(wikiId: kotlin.String, createOrUpdateWikiDto: CreateOrUpdateWikiDto) : ResponseEntity<WikiDto?> {
        val localVariableConfig = updateWikiRequestConfig(wikiId = wikiId, createOrUpdateWikiDto = createOrUpdateWikiDto)

        return request<CreateOrUpdateWikiDto, WikiDto>(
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
        val localVariableBody = createOrUpdateWikiDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // updateWiki shares this path with getWiki and deleteWiki and is told apart by PUT.
        val localVariablePath = "/api/wikis/{wikiId}"

        return RequestConfig(
            method = RequestMethod.PUT,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

    /**
    * @param wikiId
    * @param updateTableOfContentsElementDto
    * @param archivedStatus  (optional)
    * @return TableOfContentsDto
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateWikiTableOfContents(wikiId: kotlin.String, updateTableOfContentsElementDto: kotlin.collections.List<UpdateTableOfContentsElementDto>, archivedStatus: ArchivedStatus? = null) : TableOfContentsDto {
        val localVarResponse = updateWikiTableOfContentsWithHttpInfo(wikiId = wikiId, updateTableOfContentsElementDto = updateTableOfContentsElementDto, archivedStatus = archivedStatus)

        return localVarResponse.body!!
    }

    /**
    * @param wikiId
    * @param updateTableOfContentsElementDto
    * @param archivedStatus  (optional)
    * @return ResponseEntity<TableOfContentsDto>
    * @throws RestClientResponseException If the server responds with an error status
    */
    @Throws(RestClientResponseException::class)
    fun updateWikiTableOfContentsWithHttpInfo(wikiId: kotlin.String, updateTableOfContentsElementDto: kotlin.collections.List<UpdateTableOfContentsElementDto>, archivedStatus: ArchivedStatus? = null) : ResponseEntity<TableOfContentsDto?> {
        val localVariableConfig = updateWikiTableOfContentsRequestConfig(wikiId = wikiId, updateTableOfContentsElementDto = updateTableOfContentsElementDto, archivedStatus = archivedStatus)

        return request<kotlin.collections.List<UpdateTableOfContentsElementDto>, TableOfContentsDto>(
            localVariableConfig
        )
    }

    /**
    * To obtain the request config of the operation updateWikiTableOfContents
    *
    * @param wikiId
    * @param updateTableOfContentsElementDto
    * @param archivedStatus  (optional)
     * @return RequestConfig
    */
    fun updateWikiTableOfContentsRequestConfig(wikiId: kotlin.String, updateTableOfContentsElementDto: kotlin.collections.List<UpdateTableOfContentsElementDto>, archivedStatus: ArchivedStatus? = null) : RequestConfig<kotlin.collections.List<UpdateTableOfContentsElementDto>> {
        val localVariableBody = updateTableOfContentsElementDto
        val localVariableQuery: MutableMap<String, List<String>> = mutableMapOf()
            // This operation can send both a JSON body and an archivedStatus query parameter; the
            // parameter is present only when archivedStatus is non-null.
            archivedStatus?.apply { localVariableQuery["archivedStatus"] = listOf(archivedStatus.toString()) }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"

        val params = mutableMapOf<String, Any>("wikiId" to wikiId)

        // wikiId goes in the path, the element list in the body, and archivedStatus in the query
        // when it is given.
        val localVariablePath = "/api/wikis/{wikiId}/tableOfContents"

        // This operation uses POST on the same path that getWikiTableOfContents reads with GET.
        return RequestConfig(
            method = RequestMethod.POST,
            path = localVariablePath,
            params = params,
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = false,
            body = localVariableBody,
        )
    }

}
