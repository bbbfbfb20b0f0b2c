/*
 * Writes the attendance mutation's variables as name/value pairs into a JSON object the caller has
 * already opened. postId, attendance and exportLanguage are always written. Whether targetLanguage
 * is written depends on its Optional state and on withDefaultValues.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.UpdateEventAttendanceMutation
import de.braretix.mobile.gateway.news.generated.type.adapter.Attendance_ResponseAdapter
import de.braretix.mobile.gateway.news.generated.type.adapter.CsvExportLanguage_ResponseAdapter

public object UpdateEventAttendanceMutation_VariablesAdapter {
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: UpdateEventAttendanceMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("postId")
    StringAdapter.toJson(writer, customScalarAdapters, value.postId)

    writer.name("attendance")
    Attendance_ResponseAdapter.toJson(writer, customScalarAdapters, value.attendance)

    writer.name("exportLanguage")
    CsvExportLanguage_ResponseAdapter.toJson(writer, customScalarAdapters, value.exportLanguage)

    // Present(null) still writes an explicit null. When the value is absent, the key is written as
    // null only if withDefaultValues is true. Example: Absent with withDefaultValues false gives
    // no targetLanguage key at all.
    if (value.targetLanguage is Optional.Present) {
      writer.name("targetLanguage")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.targetLanguage)
    } else if (withDefaultValues) {
      writer.name("targetLanguage")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, null)
    }
  }
}
