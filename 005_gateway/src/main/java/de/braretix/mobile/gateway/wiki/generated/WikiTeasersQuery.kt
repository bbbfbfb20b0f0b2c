/*
 * Describes one GraphQL query that asks for page 0 of wikis, with the caller choosing the page
 * size, and returns each wiki as teaser data. The Apollo runtime calls id(), document() and name()
 * to identify and send the operation, and serializeVariables() to write the size variable. It then
 * calls adapter() to parse the reply into Data. rootField() gives the field tree rooted at "data"
 * that the runtime can walk over the reply.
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

/**
 * size is the only variable and fills the non-null $size argument; page and onlySubscribedWikis
 * are fixed in the document, so a size of 10 always sends page 0, size 10, onlySubscribedWikis
 * false.
 */
data class WikiTeasersQuery(
  val size: Int,
) : Query<WikiTeasersQuery.Data> {
  /**
   * Returns the fixed OPERATION_ID string unchanged.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters): Unit = WikiTeasersQuery_VariablesAdapter.toJson(writer,
      customScalarAdapters, this)

  /**
   * obj() with no argument wraps the Data adapter so it opens and closes the JSON object around
   * the fields, without buffering it.
   */
  override fun adapter(): Adapter<Data> = WikiTeasersQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField {
    return CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.wiki.generated.type.Query.type
    ).selections(
      selections = WikiTeasersQuerySelections.__root
    ).build()
  }

  /**
   * wikiTeasers is the alias given to the wikis field in the document, so the reply key and this
   * property share that name.
   */
  data class Data(
    val wikiTeasers: List<WikiTeaser>,
  ) : Query.Data

  /**
   * Keeps __typename beside the fragment read from the same reply object, so one JSON element
   * fills both properties.
   */
  data class WikiTeaser(
    val __typename: String,
    val wikiTeaserFragment: WikiTeaserFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "b9962f178707e47ff3711896b4b0f19e18f70be87662f6856d084f34fe0f036f"

    /**
     * The backslash stops Kotlin from reading $size as a string template, so the text sent carries
     * the literal GraphQL variable.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query WikiTeasersQuery(\$size: Int!) { wikiTeasers: wikis(onlySubscribedWikis: false, page: 0, size: \$size) { __typename ...wikiTeaserFragment } }  fragment wikiProfileFragment on Profile { profileId fullName imageUrl status }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment wikiTeaserFragment on Wiki { id title description createdAt updatedAt updatedBy { __typename ...wikiProfileFragment } contactPerson { __typename ...wikiProfileFragment } subscription { __typename ...subscriptionFragment } }"

    const val OPERATION_NAME: String = "WikiTeasersQuery"
  }
}
