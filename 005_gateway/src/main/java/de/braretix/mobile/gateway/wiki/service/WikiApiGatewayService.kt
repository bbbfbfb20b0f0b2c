/*
 * Exposes wiki reads and wiki subscription changes as synchronous calls. Each call builds a
 * generated GraphQL operation, sends it through the shared execute helper and unwraps the typed
 * fragment from the response data. The execute helper sends the operation through the injected
 * WebClient to the configured endpoint, passes responses with errors to handleErrors and requires
 * non-null data. List methods map each returned node to its fragment, while single-item and
 * subscription methods return null when their response field is null.
 */
package de.braretix.mobile.gateway.wiki.service

import com.apollographql.apollo3.api.Operation
import de.braretix.mobile.gateway.util.executeGraphqlOperation
import de.braretix.mobile.gateway.util.handleErrors
import de.braretix.mobile.gateway.wiki.generated.SubscribeWikiMutation
import de.braretix.mobile.gateway.wiki.generated.SubscribedWikiArticlesQuery
import de.braretix.mobile.gateway.wiki.generated.SubscribedWikiChaptersQuery
import de.braretix.mobile.gateway.wiki.generated.SubscribedWikisQuery
import de.braretix.mobile.gateway.wiki.generated.UnsubscribeWikiMutation
import de.braretix.mobile.gateway.wiki.generated.WikiArticleQuery
import de.braretix.mobile.gateway.wiki.generated.WikiChapterQuery
import de.braretix.mobile.gateway.wiki.generated.WikiQuery
import de.braretix.mobile.gateway.wiki.generated.WikiTeasersQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment
import org.slf4j.LoggerFactory
import org.springframework.beans.factory.annotation.Value
import org.springframework.stereotype.Service
import org.springframework.web.reactive.function.client.WebClient
import java.net.URI

@Service
class WikiApiGatewayService(
    @Value("\${just.wiki.graphql.url}")
    private val wikiApiUrl: String,
    private val webClient: WebClient
) {

    companion object {
        private val LOG = LoggerFactory.getLogger(WikiApiGatewayService::class.java)
    }

    fun getWikiTeasers(size: Int): List<WikiTeaserFragment> {
        return execute(WikiTeasersQuery(size)).wikiTeasers.map { it.wikiTeaserFragment }
    }

    /**
     * Returns null when the response carries no wiki.
     */
    fun getWiki(wikiId: String): WikiFragment? {
        return execute(WikiQuery(wikiId)).wiki?.wikiFragment
    }

    fun getSubscribedWikis(size: Int): List<SubscribedWikiFragment> {
        return execute(SubscribedWikisQuery(size)).wikis.map { it.subscribedWikiFragment }
    }

    /**
     * Subscribe and unsubscribe both return the resulting subscription fragment, or null when the
     * mutation response has none.
     */
    fun subscribe(wikiId: String): SubscriptionFragment? {
        return execute(SubscribeWikiMutation(wikiId)).subscription?.subscriptionFragment
    }

    fun unsubscribe(wikiId: String): SubscriptionFragment? {
        return execute(UnsubscribeWikiMutation(wikiId)).subscription?.subscriptionFragment
    }

    fun getWikiChapter(chapterId: String): WikiChapterFragment? {
        return execute(WikiChapterQuery(chapterId)).chapter?.wikiChapterFragment
    }

    fun getSubscribedWikiChapters(size: Int): List<SubscribedWikiChapterFragment> {
        return execute(SubscribedWikiChaptersQuery(size)).subscribedChapters.map {
            it.subscribedWikiChapterFragment
        }
    }

    fun getWikiArticle(articleId: String): WikiArticleFragment? {
        return execute(WikiArticleQuery(articleId)).article?.wikiArticleFragment
    }

    fun getSubscribedWikiArticles(size: Int): List<SubscribedWikiArticleFragment> {
        return execute(SubscribedWikiArticlesQuery(size)).subscribedArticles.map {
            it.subscribedWikiArticleFragment
        }
    }

    /**
     * Inline with reified T, so the concrete data type is known where executeGraphqlOperation is
     * called.
     */
    private inline fun <reified T : Operation.Data> execute(operation: Operation<T>): T {
        val response = webClient.executeGraphqlOperation(URI(wikiApiUrl), operation)
        if (response.hasErrors()) {
            // handleErrors gets the logger and the operation name; if it returns without throwing,
            // execution continues to the data check.
            handleErrors(response, LOG, operation.name())
        }
        // checkNotNull throws IllegalStateException when the response has no data, so callers
        // never receive a null T.
        return checkNotNull(response.data)
    }
}
