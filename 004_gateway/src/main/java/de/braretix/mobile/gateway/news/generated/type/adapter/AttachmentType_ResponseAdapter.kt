/*
 * Converts AttachmentType to and from its JSON string. Reading passes the string to
 * AttachmentType.safeValueOf, and writing emits the rawValue of the value, so both directions use
 * the same string.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.AttachmentType

public object AttachmentType_ResponseAdapter : Adapter<AttachmentType> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachmentType {
    // A JSON null makes !! throw NullPointerException, so this adapter handles only a non-null
    // string.
    val rawValue = reader.nextString()!!
    return AttachmentType.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AttachmentType,
  ) {
    writer.value(value.rawValue)
  }
}
