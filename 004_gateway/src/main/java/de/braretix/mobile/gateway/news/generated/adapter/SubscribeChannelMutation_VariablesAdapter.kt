/*
 * Writes SubscribeChannelMutation's two variables in order: "channelId" as a JSON string, then
 * "notificationsEnabled" as a JSON boolean. Both are non-optional, so both keys are always written
 * and withDefaultValues has no effect.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.SubscribeChannelMutation

/**
 * Writes the variables of [SubscribeChannelMutation] (channelId, notificationsEnabled) under the names its document declares.
 */
public object SubscribeChannelMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: SubscribeChannelMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)

    writer.name("notificationsEnabled")
    // notificationsEnabled is always sent, including false.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.notificationsEnabled)
  }
}
