/*
 * Defines an Apollo GraphQL query that fetches a list of wiki teasers, with the page size as its
 * only input. Apollo gets the operation's id, document text and name from the Query methods.
 * serializeVariables writes the size variable, and adapter() parses the JSON response into Data, a
 * list of WikiTeaser entries. rootField binds the root selections to the schema's Query type. The
 * document always asks for page 0 with onlySubscribedWikis set to false, so only size changes
 * between requests.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.adapter.WikiTeasersQuery_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.WikiTeasersQuery_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment
import de.braretix.mobile.gateway.wiki.generated.selections.WikiTeasersQuerySelections

public data class WikiTeasersQuery(
  public val size: Int,
) : Query<WikiTeasersQuery.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  /**
   * Writes only the size field, and its JSON name has to match the $size variable declared in
   * OPERATION_DOCUMENT.
   */
  public override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit {
    WikiTeasersQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  /**
   * obj() wraps the generated Data adapter so the response is read as a JSON object.
   */
  public override fun adapter(): Adapter<Data> = WikiTeasersQuery_ResponseAdapter.Data.obj()

  public override fun rootField(): CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.wiki.generated.type.Query.type
    ).selections(WikiTeasersQuerySelections.__root).build()

  public data class Data(
    public val wikiTeasers: List<WikiTeaser>,
  ) : Query.Data

  /**
   * __typename is kept next to the fragment data because the document selects __typename together
   * with the wikiTeaserFragment spread.
   */
  public data class WikiTeaser(
    public val __typename: String,
    public val wikiTeaserFragment: WikiTeaserFragment,
  )

  public companion object {
    /**
     * Fixed identifier that id() returns for this operation.
     */
    public const val OPERATION_ID: String =
        "f768602b6e7ec9729bceba22e191046948ccb9124ff34f5d31c5dbc60320ecc8"

    /**
     * ${'$'} writes a literal dollar sign, so $size stays a GraphQL variable and is not treated as
     * Kotlin interpolation. The wikis field is aliased to wikiTeasers, which matches
     * Data.wikiTeasers.
     */
    public val OPERATION_DOCUMENT: String
      get() =
        "query WikiTeasersQuery(${'$'}size: Int!) { wikiTeasers: wikis(onlySubscribedWikis: false, page: 0, size: ${'$'}size) { __typename ...wikiTeaserFragment } }  fragment wikiProfileFragment on Profile { profileId fullName imageUrl status }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment wikiTeaserFragment on Wiki { id title description createdAt updatedAt updatedBy { __typename ...wikiProfileFragment } subscription { __typename ...subscriptionFragment } }"

    public const val OPERATION_NAME: String = "WikiTeasersQuery"
  }
}
