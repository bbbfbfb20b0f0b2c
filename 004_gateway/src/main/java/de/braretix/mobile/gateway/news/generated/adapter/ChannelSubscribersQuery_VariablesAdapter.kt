/*
 * Writes ChannelSubscribersQuery's four variables in the fixed order id, offset, limit, filter.
 * None is optional, so all four keys are always written and withDefaultValues has no effect.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.ChannelSubscribersQuery

/**
 * Writes the variables of [ChannelSubscribersQuery] (id, offset, limit, filter) under the names its document declares.
 */
public object ChannelSubscribersQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: ChannelSubscribersQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("offset")
    IntAdapter.toJson(writer, customScalarAdapters, value.offset)

    writer.name("limit")
    // Example: offset 20 and limit 10 produce "offset": 20 and "limit": 10 as JSON numbers via
    // IntAdapter. Paging meaning is left to the server.
    IntAdapter.toJson(writer, customScalarAdapters, value.limit)

    writer.name("filter")
    StringAdapter.toJson(writer, customScalarAdapters, value.filter)
  }
}
