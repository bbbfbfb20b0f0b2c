/*
 * Defines a GraphQL query that fetches the first page of chapters from subscribedChapters, with
 * the page size set by size. An Apollo client sends the text or id from the companion constants
 * and writes size through the variables adapter. It then parses the reply with the response
 * adapter into Data. rootField gives the client the same selections paired with the schema's Query
 * type.
 */
package de.braretix.mobile.gateway.wiki.generated

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CompiledField
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.Query
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribedWikiChaptersQuery_ResponseAdapter
import de.braretix.mobile.gateway.wiki.generated.adapter.SubscribedWikiChaptersQuery_VariablesAdapter
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment
import de.braretix.mobile.gateway.wiki.generated.selections.SubscribedWikiChaptersQuerySelections

data class SubscribedWikiChaptersQuery(
  val size: Int
) : Query<SubscribedWikiChaptersQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * The document declares $size as Int!, and the property here is a non-null Int, so no null can
   * reach the server.
   */
  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters) {
    SubscribedWikiChaptersQuery_VariablesAdapter.toJson(writer, customScalarAdapters, this)
  }

  override fun adapter(): Adapter<Data> = SubscribedWikiChaptersQuery_ResponseAdapter.Data.obj()

  override fun rootField(): CompiledField = CompiledField.Builder("data",
      de.braretix.mobile.gateway.wiki.generated.type.Query.type).selections(SubscribedWikiChaptersQuerySelections.__root).build()

  data class Data(
    val subscribedChapters: List<SubscribedChapter>
  ) : Query.Data

  /**
   * Each item keeps __typename next to the fields read through the chapter fragment, because the
   * document selects both at that level.
   */
  data class SubscribedChapter(
    val __typename: String,
    val subscribedWikiChapterFragment: SubscribedWikiChapterFragment
  )

  companion object {
    const val OPERATION_ID: String =
        "6e8f9b9638a3774a3f0997311c8d0523b7a9bfa37a539a2f6910a4654af5d94a"

    const val OPERATION_NAME: String = "SubscribedWikiChaptersQuery"

    /**
     * The ${'$'} template yields a literal dollar sign, so $size stays a GraphQL variable instead
     * of Kotlin interpolation. page is fixed at 0, so a size of 20 returns at most the first 20
     * chapters. The chapter fragment spreads subscriptionFragment, so both fragment definitions
     * must be in the text.
     */
    val OPERATION_DOCUMENT: String
      get() =
        "query SubscribedWikiChaptersQuery(${'$'}size: Int!) { subscribedChapters(page: 0, size: ${'$'}size) { __typename ...subscribedWikiChapterFragment } }  fragment subscriptionFragment on Subscription { itemId isSubscribed }  fragment subscribedWikiChapterFragment on Chapter { id title subscription { __typename ...subscriptionFragment } }"
  }
}
