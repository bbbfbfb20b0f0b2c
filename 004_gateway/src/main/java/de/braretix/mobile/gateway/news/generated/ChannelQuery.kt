/*
 * Describes one GraphQL operation for Apollo's runtime. The id variable goes out through the
 * variables adapter, the answer comes back through ADAPTER into Data, and the fragment's fields
 * land in ChannelFragment. All description values live in the companion, so every instance of this
 * query shares one document and one adapter.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.ChannelQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.ChannelQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.selections.ChannelQuerySelections

/**
 * Apollo query for one channel by id; a null channel means the server knows no channel with that id or hides it from the user.
 */
data class ChannelQuery(
  val id: String,
) : Query<ChannelQuery.Data> {
  /**
   * Apollo can send this hash in place of the document when persisted queries are used. Editing
   * OPERATION_DOCUMENT without updating the hash breaks that match.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    ChannelQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val channel: Channel?,
  ) : Query.Data

  /**
   * __typename is read together with the fragment so that Apollo can tell which type the fragment
   * applies to.
   */
  data class Channel(
    val __typename: String,
    val channelFragment: ChannelFragment,
  )

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "2819e344eef4bd60cd87d1361a5237e619928e8dc6bec1463e5cd3dc6ba228f1"

    const val OPERATION_NAME: String = "ChannelQuery"

    /**
     * The fragment definition follows the query because the query spreads it, and the server needs
     * both in one document.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChannelQuery(\$id: ChannelId!) { channel: channel(id: \$id) { __typename ...channelFragment } }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }"

    val ADAPTER: Adapter<Data> = ChannelQuery_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(ChannelQuerySelections.__root).build()
  }
}
