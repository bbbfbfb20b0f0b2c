/*
 * Describes one GraphQL query that loads a whole wiki by its id. The query object serializes the
 * id through WikiQuery_VariablesAdapter and reports the fixed operation identifier, name and text.
 * WikiQuery_ResponseAdapter turns the reply into Data, whose Wiki holds the typename and a
 * WikiFragment. rootField gives the selection tree rooted at the schema's Query type.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.adapter.WikiQuery_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.WikiQuery_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment
import de.braretix.mobile.gateway.wiki.generated.selections.WikiQuerySelections

/**
 * As a data class, two queries with the same wiki id are equal and hash alike.
 */
public data class WikiQuery(
  public val id: String,
) : Query<WikiQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    WikiQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  public override fun adapter(): Adapter<Data> = WikiQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
    name = "data",
    type = de.braretix.mobile.gateway.wiki.generated.type.Query.type
  ).selections(WikiQuerySelections.__root).build()

  /**
   * wiki is null whenever the server returns null for the wiki field.
   */
  public data class Data(
    public val wiki: Wiki?,
  ) : Query.Data

  /**
   * The fragment's fields arrive in the same JSON object as __typename, so they are held together
   * as one WikiFragment rather than as separate properties.
   */
  public data class Wiki(
    public val __typename: String,
    public val wikiFragment: WikiFragment,
  )

  public companion object {
    public const val OPERATION_ID: String =
        "af1338cf05038284a2ea199aa0b5c4a4f2200b2dd7e1d5b0ea9bb93d4946153b"

    public const val OPERATION_NAME: String = "WikiQuery"

    /**
     * The operation comes first and every fragment it spreads follows; wikiProfileFragment serves
     * both updatedBy and contactPerson.
     */
    public val OPERATION_DOCUMENT: String
      get() = "query WikiQuery(${'$'}id: WikiId!) { wiki: wiki(id: ${'$'}id) { __typename ...wikiFragment } }  fragment wikiProfileFragment on Profile { profileId fullName imageUrl status }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment tableOfContentsFragment on TableOfContents { items { __typename ... on TableOfContentsChapter { id title level parentId } ... on TableOfContentsArticle { id title level parentId } } }  fragment wikiFragment on Wiki { id title description createdAt updatedAt updatedBy { __typename ...wikiProfileFragment } contactPerson { __typename ...wikiProfileFragment } subscription { __typename ...subscriptionFragment } tableOfContents { __typename ...tableOfContentsFragment } }"
  }
}
