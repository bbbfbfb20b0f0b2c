/*
 * Writes an attachment reference into an input object as an id plus an optional alt text. Reading
 * one back throws.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.AttachmentInput

/**
 * Serializes AttachmentInput as a GraphQL input object; an absent altText is left out.
 */
object AttachmentInput_InputAdapter : Adapter<AttachmentInput> {
  /**
   * error() throws IllegalStateException, so this adapter only ever works in the writing
   * direction.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachmentInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AttachmentInput,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)
    // Present(null) still writes "altText": null, while Absent writes no key. There is no
    // withDefaultValues here to fill it in.
    if (value.altText is Optional.Present) {
      writer.name("altText")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.altText)
    }
  }
}
