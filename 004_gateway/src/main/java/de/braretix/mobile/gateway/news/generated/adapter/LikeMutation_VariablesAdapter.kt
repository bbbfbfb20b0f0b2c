/*
 * Writes LikeMutation's single variable "itemId" through AnyAdapter. This lets the Any-typed value
 * go out as whatever JSON it maps to, such as a string or number.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.LikeMutation

/**
 * Writes the variables of [LikeMutation] (itemId) under the names its document declares.
 */
public object LikeMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: LikeMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("itemId")
    AnyAdapter.toJson(writer, customScalarAdapters, value.itemId)
  }
}
