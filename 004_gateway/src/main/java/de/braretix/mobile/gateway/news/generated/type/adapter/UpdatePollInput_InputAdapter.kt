/*
 * Writes an UpdatePollInput as object fields. Each of its three Optional fields is emitted only
 * when Present, in the order closed, endDate, deleteEndDate, and reading is not supported.
 * UpdatePostInput_InputAdapter supplies the surrounding braces by wrapping this adapter in obj().
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.UpdatePollInput

public object UpdatePollInput_InputAdapter : Adapter<UpdatePollInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdatePollInput {
    // Reading this input type is never supported.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdatePollInput,
  ) {
    if (value.closed is Optional.Present) {
      writer.name("closed")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.closed)
    }

    // endDate goes through LongAdapter.nullable(), so Present(null) becomes a JSON null and
    // Present(42) becomes the number 42.
    if (value.endDate is Optional.Present) {
      writer.name("endDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.endDate)
    }

    if (value.deleteEndDate is Optional.Present) {
      writer.name("deleteEndDate")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.deleteEndDate)
    }
  }
}
