/*
 * Converts EventAttendanceFragment to and from JSON. The top adapter matches five keys by index
 * and decodes each one with an int, nullable int, string, enum or list adapter. Every field except
 * maxAttendees is required. Each attendee is a buffered nested object passed to the Attendee
 * adapter. That adapter reads __typename, rewinds, and lets the NewsProfileFragment adapter read
 * the same object. toJson writes the keys in RESPONSE_NAMES order, and each attendee's profile
 * fields sit flat beside its __typename.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.type.Attendance
import de.braretix.mobile.gateway.news.generated.type.adapter.Attendance_ResponseAdapter

public object EventAttendanceFragmentImpl_ResponseAdapter {
  public object EventAttendanceFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment> {
    /**
     * The order fixes the indices used in fromJson's when branches, so reordering this list
     * without the branches would mismatch fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf("attendeeCount", "attendees", "maxAttendees",
        "attending", "csvExportFileUrl")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment {
      var _attendeeCount: Int? = null
      var _attendees:
          List<de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment.Attendee>? =
          null
      var _maxAttendees: Int? = null
      var _attending: Attendance? = null
      var _csvExportFileUrl: String? = null
      // Keys may arrive in any order, and a repeated key overwrites the earlier value. The loop
      // ends when selectName returns -1.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _attendeeCount = IntAdapter.fromJson(reader, customScalarAdapters)
          // list() decodes the JSON array, and obj(true) buffers each element so the Attendee
          // adapter can rewind over it.
          1 -> _attendees = Attendee.obj(true).list().fromJson(reader, customScalarAdapters)
          // JSON null and an absent key both leave maxAttendees null, so it is passed through
          // without missingField.
          2 -> _maxAttendees = NullableIntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _attending = Attendance_ResponseAdapter.fromJson(reader, customScalarAdapters)
          4 -> _csvExportFileUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // missingField throws for any required key that never appeared. For example, a response with
      // attendees but no attendeeCount fails here rather than defaulting to 0.
      return de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment(
        attendeeCount = _attendeeCount ?: missingField(reader, "attendeeCount"),
        attendees = _attendees ?: missingField(reader, "attendees"),
        maxAttendees = _maxAttendees,
        attending = _attending ?: missingField(reader, "attending"),
        csvExportFileUrl = _csvExportFileUrl ?: missingField(reader, "csvExportFileUrl"),
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment,
    ) {
      writer.name("attendeeCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.attendeeCount)
      writer.name("attendees")
      Attendee.obj(true).list().toJson(writer, customScalarAdapters, value.attendees)
      writer.name("maxAttendees")
      // Writes JSON null when there is no maximum.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.maxAttendees)
      writer.name("attending")
      Attendance_ResponseAdapter.toJson(writer, customScalarAdapters, value.attending)
      writer.name("csvExportFileUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.csvExportFileUrl)
    }
  }

  public object Attendee :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment.Attendee> {
    /**
     * Only __typename is matched here, and the profile keys are skipped on this pass and read
     * after the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment.Attendee {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment's fields are read again from the start of the object
      reader.rewind()
      // Parses the profile fragment from the rewound attendee object, which again includes
      // __typename.
      val _newsProfileFragment =
          NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment.Attendee(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = _newsProfileFragment,
      )
    }

    @Suppress("NAME_SHADOWING")
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.EventAttendanceFragment.Attendee,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The profile fields are written into the attendee's open object, not under a key of their
      // own.
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }
}
