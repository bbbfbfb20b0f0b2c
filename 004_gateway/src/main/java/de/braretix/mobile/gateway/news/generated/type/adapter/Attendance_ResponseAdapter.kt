/*
 * Maps the Attendance enum to and from a JSON string. Reading passes the string to
 * Attendance.safeValueOf, and writing emits the rawValue of the constant.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.Attendance

public object Attendance_ResponseAdapter : Adapter<Attendance> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): Attendance {
    // The !! makes a JSON null fail with NullPointerException before safeValueOf is reached.
    val rawValue = reader.nextString()!!
    return Attendance.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: Attendance,
  ) {
    writer.value(value.rawValue)
  }
}
