/*
 * Converts PostEventFragment values to and from JSON one field at a time.
 * PostEventFragment.fromJson stores each known field in a nullable local, then builds the data
 * class, and missingField aborts when a required field never appeared. The attendance field goes
 * to the Attendance adapter, wrapped as a buffered, nullable object. Attendance reads __typename,
 * rewinds the buffered object and passes all of it to the EventAttendanceFragment adapter, so both
 * read the same JSON object. toJson writes the fields back in the same order.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

object PostEventFragmentImpl_ResponseAdapter {
  object PostEventFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment> {
    /**
     * Each index in this list is a case label in fromJson below, so reordering or inserting names
     * changes which local a field is stored in.
     */
    val RESPONSE_NAMES: List<String> = listOf(
      "startDate",
      "endDate",
      "allDay",
      "location",
      "icsExportFileUrl",
      "attendance"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment {
      // Locals start as null so a field missing from the response can be told apart from one that
      // was read; required fields are checked after the loop.
      var _startDate: Long? = null
      var _endDate: Long? = null
      var _allDay: Boolean? = null
      var _location: String? = null
      var _icsExportFileUrl: String? = null
      var _attendance: de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment.Attendance? = null
      while (true) {
        // Fields may arrive in any order; selectName gives the list index of each one, and any
        // other result ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _startDate = LongAdapter.fromJson(reader, customScalarAdapters)
          1 -> _endDate = LongAdapter.fromJson(reader, customScalarAdapters)
          2 -> _allDay = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // NullableStringAdapter accepts a JSON null here, so location stays null whether the key
          // is missing or explicitly null.
          3 -> _location = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _icsExportFileUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the attendance object so its adapter can rewind over it; nullable()
          // turns a JSON null into a null Attendance.
          5 -> _attendance = Attendance.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Example: startDate 1, endDate 2, allDay false and an icsExportFileUrl, with no location or
      // attendance, give those values with both nullable fields null; leaving out endDate instead
      // makes missingField abort with that name.
      return de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment(
        startDate = _startDate ?: missingField(reader, "startDate"),
        endDate = _endDate ?: missingField(reader, "endDate"),
        allDay = _allDay ?: missingField(reader, "allDay"),
        location = _location,
        icsExportFileUrl = _icsExportFileUrl ?: missingField(reader, "icsExportFileUrl"),
        attendance = _attendance
      )
    }

    /**
     * Writes only names and values, because the caller begins and ends the object; a null location
     * or attendance is written as JSON null, not left out.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment,
    ) {
      writer.name("startDate")
      LongAdapter.toJson(writer, customScalarAdapters, value.startDate)
      writer.name("endDate")
      LongAdapter.toJson(writer, customScalarAdapters, value.endDate)
      writer.name("allDay")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.allDay)
      writer.name("location")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.location)
      writer.name("icsExportFileUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.icsExportFileUrl)
      writer.name("attendance")
      Attendance.obj(true).nullable().toJson(writer, customScalarAdapters, value.attendance)
    }
  }

  object Attendance :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment.Attendance> {
    val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment.Attendance {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Goes back to the start of the buffered attendance object, which works because the caller
      // wrapped this adapter with obj(true); the fragment adapter then reads the same fields from
      // the beginning.
      reader.rewind()
      val _eventAttendanceFragment =
          EventAttendanceFragmentImpl_ResponseAdapter.EventAttendanceFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment.Attendance(
        __typename = __typename ?: missingField(reader, "__typename"),
        eventAttendanceFragment = _eventAttendanceFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostEventFragment.Attendance,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the fragment's fields into the same object right after __typename, matching
      // fromJson, which reads both from one object.
      EventAttendanceFragmentImpl_ResponseAdapter.EventAttendanceFragment.toJson(writer,
          customScalarAdapters, value.eventAttendanceFragment)
    }
  }
}
