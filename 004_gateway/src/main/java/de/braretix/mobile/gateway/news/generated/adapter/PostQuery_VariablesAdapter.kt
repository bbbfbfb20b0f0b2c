package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.PostQuery
import de.braretix.mobile.gateway.news.generated.type.adapter.CsvExportLanguage_ResponseAdapter

/**
 * Writes the variables of [PostQuery] (id, exportLanguage, targetLanguage) under the names its document declares.
 */
public object PostQuery_VariablesAdapter {
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: PostQuery,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    // id and exportLanguage are required and always written, whatever withDefaultValues says.
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("exportLanguage")
    CsvExportLanguage_ResponseAdapter.toJson(writer, customScalarAdapters, value.exportLanguage)

    // An absent targetLanguage is left out unless defaults are requested; a present null is written as null.
    if (value.targetLanguage is Optional.Present) {
      writer.name("targetLanguage")
      // present() unwraps the Optional and writes the inner value, which may be null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.targetLanguage)
    } else if (withDefaultValues) {
      writer.name("targetLanguage")
      // Only reached when defaults are requested; writes a plain JSON null for the absent value.
      NullableAnyAdapter.toJson(writer, customScalarAdapters, null)
    }
  }
}
