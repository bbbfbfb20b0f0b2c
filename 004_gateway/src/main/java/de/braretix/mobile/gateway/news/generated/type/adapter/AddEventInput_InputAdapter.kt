/*
 * Writes an AddEventInput as fields of a JSON object. It always writes the two Long dates and the
 * two Boolean flags, and writes maxAttendees and location only when Present. No beginObject or
 * endObject call appears here, so the caller supplies the braces, as the obj() wrapper in
 * AddPostInput_InputAdapter does. fromJson throws, as it does for the other input adapters.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.AddEventInput

public object AddEventInput_InputAdapter : Adapter<AddEventInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddEventInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddEventInput,
  ) {
    writer.name("startDate")
    // Both dates go out as plain JSON numbers through LongAdapter, and no unit conversion happens
    // here.
    LongAdapter.toJson(writer, customScalarAdapters, value.startDate)
    writer.name("endDate")
    LongAdapter.toJson(writer, customScalarAdapters, value.endDate)
    writer.name("allDay")
    // allDay and attendanceEnabled are non-null Booleans, so they are always written.
    BooleanAdapter.toJson(writer, customScalarAdapters, value.allDay)
    writer.name("attendanceEnabled")
    BooleanAdapter.toJson(writer, customScalarAdapters, value.attendanceEnabled)
    if (value.maxAttendees is Optional.Present) {
      writer.name("maxAttendees")
      // A nullable adapter accepts Present(null), which writes "maxAttendees": null. Absent skips
      // the key.
      NullableIntAdapter.present().toJson(writer, customScalarAdapters, value.maxAttendees)
    }
    if (value.location is Optional.Present) {
      writer.name("location")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.location)
    }
  }
}
