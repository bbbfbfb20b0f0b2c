/*
 * Writes the variables of the update-post mutation as name/value pairs: the input object, the
 * export language and, when it is present or defaults are asked for, targetLanguage.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.UpdatePostMutation
import de.braretix.mobile.gateway.news.generated.type.adapter.CsvExportLanguage_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.type.adapter.UpdatePostInput_InputAdapter

/**
 * Writes the variables of [UpdatePostMutation] (input, exportLanguage, targetLanguage) under the names its document declares.
 */
public object UpdatePostMutation_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: UpdatePostMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("input")
    // obj() wraps the input adapter, which writes only names and values, in begin and end object
    // calls so that input becomes a nested JSON object.
    UpdatePostInput_InputAdapter.obj().toJson(writer, customScalarAdapters, value.input)

    writer.name("exportLanguage")
    // exportLanguage is required and is written on every call, regardless of withDefaultValues.
    CsvExportLanguage_ResponseAdapter.toJson(writer, customScalarAdapters, value.exportLanguage)

    // An absent targetLanguage is left out unless defaults are requested; a present null is written as null.
    if (value.targetLanguage is Optional.Present) {
      writer.name("targetLanguage")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.targetLanguage)
    } else if (withDefaultValues) {
      writer.name("targetLanguage")
      // Example: targetLanguage Absent with withDefaultValues true gives "targetLanguage": null,
      // the same output as Present(null).
      NullableAnyAdapter.toJson(writer, customScalarAdapters, null)
    }
  }
}
