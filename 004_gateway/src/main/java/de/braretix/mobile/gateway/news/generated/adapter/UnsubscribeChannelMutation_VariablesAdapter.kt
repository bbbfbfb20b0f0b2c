/*
 * Writes the single required variable of the unsubscribe mutation as a name/value pair into an
 * object the caller has begun.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.UnsubscribeChannelMutation

/**
 * Writes the variables of [UnsubscribeChannelMutation] (channelId) under the names its document declares.
 */
public object UnsubscribeChannelMutation_VariablesAdapter {
  /**
   * withDefaultValues is never read, since channelId is required and written every time.
   */
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: UnsubscribeChannelMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("channelId")
    StringAdapter.toJson(writer, customScalarAdapters, value.channelId)
  }
}
