/*
 * Describes a GraphQL mutation that subscribes to a channel with a chosen notification setting, in
 * a form Apollo can send and decode. channelId and notificationsEnabled become the two required
 * variables, and SubscribeChannelMutation_VariablesAdapter writes them. ADAPTER decodes the reply
 * into Data, whose subscribeChannel holds the channel as a ChannelFragment. The operation text,
 * id, name and root field are companion constants shared by all instances.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.adapter.SubscribeChannelMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.SubscribeChannelMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.selections.SubscribeChannelMutationSelections

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER")
data class SubscribeChannelMutation(
  val channelId: String,
  val notificationsEnabled: Boolean,
) : Mutation<SubscribeChannelMutation.Data> {
  override fun id(): String = OPERATION_ID

  override fun document(): String = OPERATION_DOCUMENT

  override fun name(): String = OPERATION_NAME

  override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    SubscribeChannelMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  override fun adapter(): Adapter<Data> = ADAPTER

  override fun rootField(): CompiledField = ROOT_FIELD

  companion object {
    const val OPERATION_ID: String =
        """ffa447c9b8e5fc277d2726cd27be7e2dde3ab25f0fd4738cf7ce613160974582"""

    /**
     * Evaluated on each access. Because the mutation selects channelFragment, the same round trip
     * returns the channel's id, title, allowedActions and subscription fields, including
     * notificationsEnabled and mandatory.
     */
    val OPERATION_DOCUMENT: String
      get() =
          "mutation SubscribeChannelMutation(${'$'}channelId: ChannelId!, ${'$'}notificationsEnabled: Boolean!) { subscribeChannel(channelId: ${'$'}channelId, notificationsEnabled: ${'$'}notificationsEnabled) { __typename ...channelFragment } }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions }"

    const val OPERATION_NAME: String = "SubscribeChannelMutation"

    val ADAPTER: Adapter<Data> = SubscribeChannelMutation_ResponseAdapter.Data.obj()

    /**
     * The root field is typed as the schema's Mutation type rather than Query. It uses the
     * selections from SubscribeChannelMutationSelections.__root.
     */
    val ROOT_FIELD: CompiledField = CompiledField.Builder(
      name = "data",
      type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
    )
    .selections(selections = SubscribeChannelMutationSelections.__root)
    .build()
  }

  data class Data(
    val subscribeChannel: SubscribeChannel,
  ) : Mutation.Data

  /**
   * Pairs __typename with the ChannelFragment fields, following the __typename ...channelFragment
   * selection.
   */
  data class SubscribeChannel(
    val __typename: String,
    val channelFragment: ChannelFragment,
  )
}
