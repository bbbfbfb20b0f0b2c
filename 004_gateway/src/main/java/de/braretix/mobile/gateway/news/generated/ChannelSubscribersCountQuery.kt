/*
 * Apollo operation for one channel's subscriber count. The id is written by the variables adapter,
 * the answer is read by ADAPTER into Data, and all description values come from the companion.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.ChannelSubscribersCountQuery_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.ChannelSubscribersCountQuery_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.selections.ChannelSubscribersCountQuerySelections

/**
 * Apollo query for the number of subscribers of one channel, counted without a name filter.
 */
data class ChannelSubscribersCountQuery(
  val id: String,
) : Query<ChannelSubscribersCountQuery.Data> {
  /**
   * Must stay the hash of OPERATION_DOCUMENT below, so change both together.
   */
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // Writes id as the ChannelId! variable that the document declares.
    ChannelSubscribersCountQuery_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val channel: Channel?,
  ) : Query.Data

  /**
   * Callers meet two nulls: Data.channel and subscribersCount, and either may be absent in the
   * answer.
   */
  data class Channel(
    val subscribersCount: Int?,
  )

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "cc3a969c5f2643d1b2da2db49701250355525ed2f0c0ee568ffcfd0e94354079"

    const val OPERATION_NAME: String = "ChannelSubscribersCountQuery"

    /**
     * Unlike ChannelQuery, no fragment is spread here, and Channel carries only the count.
     */
    val OPERATION_DOCUMENT: String
      get() = "query ChannelSubscribersCountQuery(\$id: ChannelId!) { channel: channel(id: \$id) { subscribersCount(query: \"\") } }"

    val ADAPTER: Adapter<Data> = ChannelSubscribersCountQuery_ResponseAdapter.Data.obj()

    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Query.type)
            .selections(ChannelSubscribersCountQuerySelections.__root).build()
  }
}
