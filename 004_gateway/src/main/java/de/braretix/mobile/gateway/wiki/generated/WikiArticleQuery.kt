/*
 * Defines a GraphQL query that fetches one wiki article by its id. The query object gives Apollo
 * its operation id, document text and name. It writes the id variable through the variables
 * adapter and parses the response through the response adapter into Data, whose article may be
 * null.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.adapter.WikiArticleQuery_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.WikiArticleQuery_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment
import de.braretix.mobile.gateway.wiki.generated.selections.WikiArticleQuerySelections

data class WikiArticleQuery(
    val id: String,
) : Query<WikiArticleQuery.Data> {
  /**
   * Returns the fixed hash constant below that identifies this operation.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes the single id property as the $id variable, which the document types as ArticleId!.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    WikiArticleQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the Data adapter so that it reads and writes a JSON object.
   */
  override fun adapter(): Adapter<Data> = WikiArticleQuery_ResponseAdapter.Data.obj()

  /**
   * Root field of type Query carrying the selections the document asks for.
   */
  override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = de.braretix.mobile.gateway.wiki.generated.type.Query.type
  )
    .selections(WikiArticleQuerySelections.__root)
    .build()

  data class Data(
    val article: Article?,
  ) : Query.Data

  /**
   * __typename sits beside the fragment data because the document requests both for the article.
   */
  data class Article(
    val __typename: String,
    val wikiArticleFragment: WikiArticleFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "d4b433f2d1b9bb5c1a000e0afdae6c4bb622ea2619431e953354e46cbce800dd"

    /**
     * ${'$'} emits a literal dollar sign, so $id reaches the document instead of being treated as
     * Kotlin interpolation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query WikiArticleQuery(${'$'}id: ArticleId!) { article: article(id: ${'$'}id) { __typename ...wikiArticleFragment } }  fragment ancestorFragment on Ancestor { title }  fragment wikiProfileFragment on Profile { profileId fullName imageUrl status }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment wikiArticleFragment on Article { id title parentId wikiId ancestors { __typename ...ancestorFragment } content updatedAt updatedBy { __typename ...wikiProfileFragment } subscription { __typename ...subscriptionFragment } articleVersionId draftVersionId }"

    const val OPERATION_NAME: String = "WikiArticleQuery"
  }
}
