package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.UpdateCommentMutation
import de.braretix.mobile.gateway.news.generated.type.adapter.UpdateCommentInput_InputAdapter

/**
 * Writes the variables of [UpdateCommentMutation] (input, targetLanguage) under the names its document declares.
 */
public object UpdateCommentMutation_VariablesAdapter {
  /**
   * withDefaultValues only matters for targetLanguage; input is required and is written either
   * way.
   */
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: UpdateCommentMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    UpdateCommentInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)

    // An absent targetLanguage is left out unless defaults are requested; a present null is written as null.
    if (value.targetLanguage is Optional.Present) {
      writer.name("targetLanguage")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.targetLanguage)
    } else if (withDefaultValues) {
      writer.name("targetLanguage")
      // When defaults are requested, an absent targetLanguage is still sent as an explicit JSON
      // null.
      NullableAnyAdapter.toJson(writer, customScalarAdapters, null)
    }
  }
}
