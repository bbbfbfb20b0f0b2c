/*
 * Writes ChannelQuery's one variable under the name "id", encoding value.id with StringAdapter as
 * a JSON string. customScalarAdapters and withDefaultValues are never read, which is why the
 * warning is suppressed.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.ChannelQuery

/**
 * Writes the variables of [ChannelQuery] (id) under the names its document declares.
 */
public object ChannelQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: ChannelQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
