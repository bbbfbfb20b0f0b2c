/*
 * Describes the channel-unsubscribe operation as an Apollo Mutation. channelId is written as
 * $channelId by UnsubscribeChannelMutation_VariablesAdapter. ADAPTER turns the reply into Data,
 * whose unsubscribeChannel is non-null and pairs __typename with a ChannelFragment. The channel
 * data comes from the fragment defined inside OPERATION_DOCUMENT, so the operation and its
 * fragment travel together in one string.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.UnsubscribeChannelMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.UnsubscribeChannelMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.selections.UnsubscribeChannelMutationSelections

/**
 * Apollo mutation that ends the subscription of one channel and answers with the channel as it is now.
 */
data class UnsubscribeChannelMutation(
  val channelId: String,
) : Mutation<UnsubscribeChannelMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    UnsubscribeChannelMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters, withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  data class Data(
    val unsubscribeChannel: UnsubscribeChannel,
  ) : Mutation.Data

  /**
   * __typename is selected next to the fragment spread. channelFragment receives the fields the
   * fragment in OPERATION_DOCUMENT selects: id, title, subscription { notificationsEnabled
   * mandatory } and allowedActions.
   */
  data class UnsubscribeChannel(
    val __typename: String,
    val channelFragment: ChannelFragment,
  )

  companion object {
    /**
     * SHA-256 of OPERATION_DOCUMENT.
     */
    const val OPERATION_ID: String =
        "49bb741c7e10398f79d7d70b497927055d519828207aaf9492df9df434004727"

    const val OPERATION_NAME: String = "UnsubscribeChannelMutation"

    val OPERATION_DOCUMENT: String
      get() = "mutation UnsubscribeChannelMutation(\$channelId: ChannelId!) { unsubscribeChannel(channelId: \$channelId) { __typename ...channelFragment } }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }"

    val ADAPTER: Adapter<Data> = UnsubscribeChannelMutation_ResponseAdapter.Data.obj()

    /**
     * Root field named "data" on the Mutation type. Its selections come from
     * UnsubscribeChannelMutationSelections.__root, and rootField() returns it for every instance.
     */
    val ROOT_FIELD: CompiledField =
        CompiledField.Builder("data", de.braretix.mobile.gateway.news.generated.type.Mutation.type)
            .selections(UnsubscribeChannelMutationSelections.__root).build()
  }
}
