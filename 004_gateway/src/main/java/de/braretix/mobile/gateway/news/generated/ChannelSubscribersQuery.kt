/*
 * Describes a GraphQL query that fetches one channel's subscribers, paged by offset and limit and
 * narrowed by a text filter. The four constructor values are the query's variables: Apollo writes
 * them through serializeVariables and sends them with the document or its id. The response is
 * parsed by ADAPTER into Data, then an optional Channel, then an optional Subscriber list, where
 * each subscriber wraps a NewsProfileFragment.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.ChannelSubscribersQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.ChannelSubscribersQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment
import de.braretix.mobile.gateway.news.generated.selections.ChannelSubscribersQuerySelections

/**
 * As a data class, two queries with the same id, offset, limit and filter compare equal and hash
 * alike.
 */
data class ChannelSubscribersQuery(
  val id: String,
  val offset: Int,
  val limit: Int,
  val filter: String,
) : Query<ChannelSubscribersQuery.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Passes this instance so the adapter reads the four properties, and forwards
    // withDefaultValues unchanged.
    ChannelSubscribersQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val channel: Channel?,
  ) : Query.Data

  /**
   * Both channel in Data and subscribers here are nullable, so callers must treat a missing
   * channel and a missing list separately from an empty list.
   */
  data class Channel(
    val subscribers: List<Subscriber>?,
  )

  /**
   * __typename is kept next to the fragment because the document requests it before spreading
   * newsProfileFragment.
   */
  data class Subscriber(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "d6f36b6e18b629bf943697f6d712f23ce1ae0480cab926e5f771dfbea9703109"

    const val OPERATION_NAME: String = "ChannelSubscribersQuery"

    /**
     * The dollar signs are escaped so Kotlin does not interpolate them, and $filter is bound to
     * the server argument named query.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChannelSubscribersQuery(\$id: ChannelId!, \$offset: Int!, \$limit: Int!, \$filter: String!) { channel: channel(id: \$id) { subscribers(offset: \$offset, limit: \$limit, query: \$filter) { __typename ...newsProfileFragment } } }  fragment newsProfileFragment on Profile { id name imageUrl status }"

    val ADAPTER: Adapter<Data> = ChannelSubscribersQuery_ResponseAdapter.Data.obj()

    /**
     * Builds the selection tree from the "data" root, typed as the schema's Query type.
     */
    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(ChannelSubscribersQuerySelections.__root).build()
  }
}
