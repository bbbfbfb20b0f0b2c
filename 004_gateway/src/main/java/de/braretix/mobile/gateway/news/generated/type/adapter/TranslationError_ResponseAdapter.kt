/*
 * Writes TranslationError as a bare JSON string and reads one back: fromJson turns the string into
 * an enum constant with safeValueOf, and toJson emits value.rawValue.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.TranslationError

public object TranslationError_ResponseAdapter : Adapter<TranslationError> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TranslationError {
    val rawValue = reader.nextString()!!
    return TranslationError.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TranslationError,
  ) {
    // Emitting rawValue lets fromJson read the same string back through safeValueOf.
    writer.value(value.rawValue)
  }
}
