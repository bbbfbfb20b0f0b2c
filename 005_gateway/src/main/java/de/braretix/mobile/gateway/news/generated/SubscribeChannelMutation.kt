/*
 * Describes one GraphQL mutation that subscribes to a channel with a given notifications setting
 * and reads back the channel through channelFragment. It follows the same pattern as the queries:
 * the instance carries the two variables for the variables adapter. The companion object holds the
 * document, id, root field and response adapter, which every instance shares.
 */
package de.braretix.mobile.gateway.news.generated

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.ExecutableDefinition
import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.adapter.SubscribeChannelMutation_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.adapter.SubscribeChannelMutation_VariablesAdapter
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragment
import de.braretix.mobile.gateway.news.generated.selections.SubscribeChannelMutationSelections

/**
 * channelId is sent as the ChannelId! variable, and notificationsEnabled is passed straight to the
 * subscribeChannel argument of the same name.
 */
public data class SubscribeChannelMutation(
  public val channelId: String,
  public val notificationsEnabled: Boolean,
) : Mutation<SubscribeChannelMutation.Data> {
  public override fun id(): String = OPERATION_ID

  public override fun document(): String = OPERATION_DOCUMENT

  public override fun name(): String = OPERATION_NAME

  public override fun serializeVariables(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    SubscribeChannelMutation_VariablesAdapter.serializeVariables(writer, this, customScalarAdapters,
        withDefaultValues)
  }

  public override fun adapter(): Adapter<Data> = ADAPTER

  public override fun rootField(): CompiledField = ROOT_FIELD

  public data class Data(
    public val subscribeChannel: SubscribeChannel,
  ) : Mutation.Data

  /**
   * Holds the __typename and the channelFragment fields of the channel returned by
   * subscribeChannel.
   */
  public data class SubscribeChannel(
    public val __typename: String,
    public val channelFragment: ChannelFragment,
  )

  public companion object : ExecutableDefinition<Data> {
    public const val OPERATION_ID: String =
        "65c751419dba05ee2c4eb8494d617cb9e66badf96c87cfffdeb428c36f9bdf09"

    /**
     * The document contains its own copy of the channelFragment definition, so the reply's channel
     * fields match the ones channelFragment reads in other operations.
     */
    public val OPERATION_DOCUMENT: String
      get() = "mutation SubscribeChannelMutation(${'$'}channelId: ChannelId!, ${'$'}notificationsEnabled: Boolean!) { subscribeChannel(channelId: ${'$'}channelId, notificationsEnabled: ${'$'}notificationsEnabled) { __typename ...channelFragment } }  fragment channelFragment on Channel { id title subscription { notificationsEnabled mandatory } allowedActions defaultArchiveDays }"

    public const val OPERATION_NAME: String = "SubscribeChannelMutation"

    /**
     * The root field has the schema's Mutation type, so the selections from
     * SubscribeChannelMutationSelections are resolved against it.
     */
    public override val ROOT_FIELD: CompiledField = CompiledField.Builder(
          name = "data",
          type = de.braretix.mobile.gateway.news.generated.type.Mutation.type
        )
        .selections(SubscribeChannelMutationSelections.__root)
        .build()

    /**
     * This is the same adapter that adapter() returns for reading the mutation's reply.
     */
    public override val ADAPTER: Adapter<Data> =
        SubscribeChannelMutation_ResponseAdapter.Data.obj()
  }
}
