/*
 * Writes LikersQuery's only variable: the key "itemId", followed by value.itemId encoded by
 * AnyAdapter. This accepts the Any-typed value without a dedicated scalar adapter.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.LikersQuery

/**
 * Writes the variables of [LikersQuery] (itemId) under the names its document declares.
 */
public object LikersQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: LikersQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("itemId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.itemId)
  }
}
