/*
 * Writes an UpdateEventInput as the fields of a JSON object to send to the server, and never reads
 * one. Every field is an Optional and is written only when it is Optional.Present, so an absent
 * field leaves no key at all, while Present(null) writes an explicit null. No braces are written
 * here: UpdatePostInput_InputAdapter wraps this adapter with obj(), which opens and closes the
 * object around these fields.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableBooleanAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.UpdateEventInput

public object UpdateEventInput_InputAdapter : Adapter<UpdateEventInput> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      UpdateEventInput {
    // Input types only travel from client to server, so reading one from a response is treated as
    // an error.
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateEventInput,
  ) {
    // Example: startDate = Optional.Present(null) writes "startDate": null, and Optional.Absent
    // writes nothing. present() unwraps the Optional, and nullable() lets the null through.
    if (value.startDate is Optional.Present) {
      writer.name("startDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.startDate)
    }

    if (value.endDate is Optional.Present) {
      writer.name("endDate")
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters,
          value.endDate)
    }

    if (value.allDay is Optional.Present) {
      writer.name("allDay")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.allDay)
    }

    if (value.attendanceEnabled is Optional.Present) {
      writer.name("attendanceEnabled")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.attendanceEnabled)
    }

    if (value.maxAttendees is Optional.Present) {
      writer.name("maxAttendees")
      NullableIntAdapter.present().toJson(writer, customScalarAdapters,
          value.maxAttendees)
    }

    if (value.removeMaxAttendees is Optional.Present) {
      writer.name("removeMaxAttendees")
      NullableBooleanAdapter.present().toJson(writer, customScalarAdapters,
          value.removeMaxAttendees)
    }

    if (value.location is Optional.Present) {
      writer.name("location")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.location)
    }
  }
}
