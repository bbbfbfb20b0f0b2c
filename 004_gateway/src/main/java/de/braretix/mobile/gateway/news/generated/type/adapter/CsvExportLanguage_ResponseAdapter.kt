/*
 * Reads and writes CsvExportLanguage as a JSON string. fromJson resolves the string with
 * CsvExportLanguage.safeValueOf, and toJson emits the rawValue of the constant.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.CsvExportLanguage

public object CsvExportLanguage_ResponseAdapter : Adapter<CsvExportLanguage> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CsvExportLanguage {
    // !! throws NullPointerException when the JSON holds null instead of a string.
    val rawValue = reader.nextString()!!
    return CsvExportLanguage.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CsvExportLanguage,
  ) {
    writer.value(value.rawValue)
  }
}
