/*
 * Writes AddCommentMutation's single variable: the name "input", followed by value.input. The
 * value is encoded by AddCommentInput_InputAdapter wrapped with obj(), so the input goes out as a
 * nested JSON object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.AddCommentMutation
import de.braretix.mobile.gateway.news.generated.type.adapter.AddCommentInput_InputAdapter

/**
 * Writes the variables of [AddCommentMutation] (input) under the names its document declares.
 */
public object AddCommentMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: AddCommentMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    // obj() turns the field-level input adapter into one that also opens and closes the enclosing
    // JSON object.
    AddCommentInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)
  }
}
