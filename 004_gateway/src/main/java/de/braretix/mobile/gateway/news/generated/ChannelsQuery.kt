/*
 * Describes a GraphQL query with no variables that fetches every channel, with each entry carrying
 * ChannelFragment fields such as title, subscription settings and allowed actions. The class holds
 * no state, so equality goes by class alone. Apollo sends the document or its id and parses the
 * reply through ADAPTER into a list of Channel wrappers.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.ChannelsQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.selections.ChannelsQuerySelections

class ChannelsQuery : Query<ChannelsQuery.Data> {
  /**
   * Since there are no variables, any two instances are the same request, and hashCode is based on
   * the class to match.
   */
  override fun equals(other: Any?): Boolean = other != null && other::class == this::class

  override fun hashCode(): Int = this::class.hashCode()

  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  /**
   * Writes nothing because the query declares no variables.
   */
  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  /**
   * Unlike the subscribers query, the channel list here is non-null.
   */
  data class Data(
    val channels: List<Channel>,
  ) : Query.Data

  data class Channel(
    val __typename: String,
    val channelFragment: ChannelFragment,
  )

  companion object {
    const val OPERATION_ID: String =
        "c2b53d7a0ae3b8a614aa76647c50c512050e963f11a238d65fc99bf0d4ca42dc"

    const val OPERATION_NAME: String = "ChannelsQuery"

    /**
     * Only the channels fields reach the reply, and the fragment definition is appended after the
     * operation.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChannelsQuery { channels { __typename ...channelFragment } }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }"

    val ADAPTER: Adapter<Data> = ChannelsQuery_ResponseAdapter.Data.obj()

    /**
     * Builds the selection tree from the "data" root, typed as the schema's Query type.
     */
    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(ChannelsQuerySelections.__root).build()
  }
}
