/*
 * Maps the GraphQL enum TranslationLanguage to and from its JSON string form. Reading passes the
 * raw string to TranslationLanguage.safeValueOf, and writing emits the value's rawValue.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter

import de.braretix.mobile.gateway.news.generated.type.TranslationLanguage

public object TranslationLanguage_ResponseAdapter : Adapter<TranslationLanguage> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TranslationLanguage {
    // The !! makes a null from nextString throw here, because the adapter must return a non-null
    // TranslationLanguage.
    val rawValue = reader.nextString()!!
    return TranslationLanguage.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TranslationLanguage,
  ) {
    writer.value(value.rawValue)
  }
}
