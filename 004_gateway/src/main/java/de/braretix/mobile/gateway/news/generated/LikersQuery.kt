/*
 * Defines a GraphQL query that fetches the likes on one item, with each like's profile. The
 * runtime sends the document or id, writes itemId through the variables adapter, and parses the
 * reply with ADAPTER. Nested data is not typed here but reached through the likesFragment held in
 * Likes, which in turn spreads likeFragment and newsProfileFragment. Equality depends only on
 * itemId.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.LikersQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.LikersQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.LikesFragment
import de.braretix.mobile.gateway.news.generated.selections.LikersQuerySelections

/**
 * itemId has type Any and is serialized by LikersQuery_VariablesAdapter using the custom scalar
 * adapters passed to serializeVariables.
 */
data class LikersQuery(
  val itemId: Any,
) : Query<LikersQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, withDefaultValues: Boolean) {
    LikersQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val likes: Likes,
  ) : Query.Data

  /**
   * Likes keeps __typename beside the fragment because the document asks for __typename next to
   * each spread, so the fragment can be read from the same object.
   */
  data class Likes(
    val __typename: String,
    val likesFragment: LikesFragment,
  )

  companion object {
    const val OPERATION_ID: String = "d2fbbcc32cb98c54aecb64f2959e1745c5f869ae68db221dee82bc8aef465d0a"

    const val OPERATION_NAME: String = "LikersQuery"

    /**
     * The text ends with the definitions of all three fragments that the query uses, directly or
     * through nesting, since a GraphQL document must define every fragment it spreads.
     */
    val OPERATION_DOCUMENT: String
      get() = "query LikersQuery(${'$'}itemId: LikeableId!) { likes: likes(itemId: ${'$'}itemId) { __typename ...likesFragment } }  fragment newsProfileFragment on Profile { id name imageUrl status }  fragment likeFragment on Like { id itemId profile { __typename ...newsProfileFragment } }  fragment likesFragment on Likes { data { __typename ...likeFragment } }"

    val ADAPTER: Adapter<Data> = LikersQuery_ResponseAdapter.Data.obj()

    /**
     * The root field is named "data", typed as the schema's Query type, and carries this
     * operation's selection set.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder("data",
        de.braretix.mobile.gateway.news.generated.type.Query.type).selections(LikersQuerySelections.__root).build()
  }
}
