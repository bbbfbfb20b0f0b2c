/*
 * Writes an AttachmentsInput. The values list is always sent, and coverElementId is sent only when
 * Present. fromJson throws through error(), because this type is only ever serialized.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.AttachmentsInput

public object AttachmentsInput_InputAdapter : Adapter<AttachmentsInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AttachmentsInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AttachmentsInput,
  ) {
    writer.name("values")
    // obj() turns each AttachmentInput into its own JSON object. The list is not nullable, so
    // values must be non-null, though it may be empty.
    AttachmentInput_InputAdapter.obj().list().toJson(writer, customScalarAdapters, value.values)
    if (value.coverElementId is Optional.Present) {
      writer.name("coverElementId")
      // Present(null) writes an explicit null coverElementId, and Absent leaves the key out.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.coverElementId)
    }
  }
}
