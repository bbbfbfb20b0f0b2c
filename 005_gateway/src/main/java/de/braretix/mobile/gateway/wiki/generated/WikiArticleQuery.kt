/*
 * Describes a GraphQL query that fetches one article by id for an Apollo client. The client sends
 * the text from document() with the id property written as $id by serializeVariables, then decodes
 * the reply through adapter() into Data. Data holds the nullable article, whose fields are
 * gathered into WikiArticleFragment. These fields include the ancestors, the updatedBy and
 * contactPerson profiles and the subscription state.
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

/**
 * The id is sent as the $id variable, which the document types as a non-null ArticleId.
 */
public data class WikiArticleQuery(
  public val id: String,
) : Query<WikiArticleQuery.Data> {
  /**
   * Returns OPERATION_ID, which is separate from the id property passed as the article variable.
   */
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters): Unit {
    WikiArticleQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = WikiArticleQuery_ResponseAdapter.Data.obj()

  /**
   * Builds the root field named data on the Query type with the generated selection tree, so code
   * that walks the response by field sees the same shape as the document.
   */
  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.wiki.generated.type.Query.type
  )
    .selections(WikiArticleQuerySelections.__root)
    .build()

  /**
   * article is null when the server answers null for the requested id.
   */
  public data class Data(
    public val article: Article?,
  ) : Query.Data

  public data class Article(
    public val __typename: String,
    public val wikiArticleFragment: WikiArticleFragment,
  )

  public companion object {
    public const val OPERATION_ID: String = "c9cbbdf8d839ef3b45adf15498ef700a9cafc97b41f01f254510610ed6811925"

    /**
     * The text carries every fragment that wikiArticleFragment uses, nested ones included, because
     * the server receives only this string. ancestors, updatedBy, contactPerson and subscription
     * each ask for __typename along with their fragment.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query WikiArticleQuery(\$id: ArticleId!) { article: article(id: \$id) { __typename ...wikiArticleFragment } }  fragment ancestorFragment on Ancestor { title }  fragment wikiProfileFragment on Profile { profileId fullName imageUrl status }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment wikiArticleFragment on Article { id title parentId wikiId ancestors { __typename ...ancestorFragment } content updatedAt updatedBy { __typename ...wikiProfileFragment } contactPerson { __typename ...wikiProfileFragment } subscription { __typename ...subscriptionFragment } }"

    public const val OPERATION_NAME: String = "WikiArticleQuery"
  }
}
