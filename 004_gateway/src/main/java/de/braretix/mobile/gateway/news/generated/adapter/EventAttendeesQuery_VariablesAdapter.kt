/*
 * Writes EventAttendeesQuery's only variable under the name "id", encoding value.id with
 * StringAdapter as a JSON string. withDefaultValues and customScalarAdapters are ignored, which
 * the suppressed warning covers.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.EventAttendeesQuery

/**
 * Writes the variables of [EventAttendeesQuery] (id) under the names its document declares.
 */
public object EventAttendeesQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: EventAttendeesQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
  }
}
