/*
 * Builds a GraphQL query for the first page of subscribed wiki articles, with a page size chosen
 * by the caller. The Apollo runtime writes size as the only variable and sends the document. It
 * then parses each returned article into SubscribedWikiArticleFragment, which holds its id, title
 * and nested subscription state. rootField gives the cache the selection tree for this response.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribedWikiArticlesQuery_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribedWikiArticlesQuery_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment
import de.braretix.mobile.gateway.wiki.generated.selections.SubscribedWikiArticlesQuerySelections

data class SubscribedWikiArticlesQuery(
  val size: Int
) : Query<SubscribedWikiArticlesQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes size as $size; the document types it Int!, so a value is always sent.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SubscribedWikiArticlesQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> =
      SubscribedWikiArticlesQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder(
          name =       "data",
          type =       de.braretix.mobile.gateway.wiki.generated.type.Query.type
  ).selections(SubscribedWikiArticlesQuerySelections.__root).build()

  /**
   * Declared non-nullable, so the response adapter expects a list, one element per returned
   * article.
   */
  data class Data(
    val subscribedArticles: List<SubscribedArticle>
  ) : Query.Data

  /**
   * The wrapped fragment holds id, title and a subscription that itself spreads
   * subscriptionFragment.
   */
  data class SubscribedArticle(
    val __typename: String,
    val subscribedWikiArticleFragment: SubscribedWikiArticleFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "24a683bff8f975c28cf03c6c940acdc0475f38501be2bd2df4210e5fc6bf3e56"

    const val OPERATION_NAME: String = "SubscribedWikiArticlesQuery"

    /**
     * Both fragment definitions are included because subscribedWikiArticleFragment spreads
     * subscriptionFragment, and GraphQL requires every spread fragment to be defined in the
     * document; page is fixed at 0.
     */
    val OPERATION_DOCUMENT: String
      get() =
        """query SubscribedWikiArticlesQuery(${'$'}size: Int!) { subscribedArticles(page: 0, size: ${'$'}size) { __typename ...subscribedWikiArticleFragment } }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment subscribedWikiArticleFragment on ArticleWithTitle { id title subscription { __typename ...subscriptionFragment } }"""
  }
}
