/*
 * Converts the JSON response of the attendance-update mutation into
 * UpdateEventAttendanceMutation.Data and back. Data reads its single top-level field through the
 * UpdateEventAttendance adapter, wrapped in a buffered object adapter. That adapter first scans
 * the object for __typename, then rewinds the same object and passes it whole to the post fragment
 * adapter. The post fields are therefore read in a second pass instead of being listed here.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.UpdateEventAttendanceMutation
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

public object UpdateEventAttendanceMutation_ResponseAdapter {
  public object Data : Adapter<UpdateEventAttendanceMutation.Data> {
    /**
     * Positions matter: selectName returns an index into this list, and index 0 is the branch that
     * reads updateEventAttendance.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "updateEventAttendance",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateEventAttendanceMutation.Data {
      var updateEventAttendance: UpdateEventAttendanceMutation.UpdateEventAttendance? = null

      while (true) {
        // Any result other than 0 ends the loop. If the key appears twice, the later value
        // overwrites the earlier one.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> updateEventAttendance = UpdateEventAttendance.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // missingField throws when the key never appeared, so a response without
      // updateEventAttendance fails here instead of yielding a null.
      return UpdateEventAttendanceMutation.Data(
        updateEventAttendance = updateEventAttendance ?: missingField(reader,
            "updateEventAttendance")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateEventAttendanceMutation.Data,
    ) {
      writer.name("updateEventAttendance")
      UpdateEventAttendance.obj(true).toJson(writer, customScalarAdapters,
          value.updateEventAttendance)
    }
  }

  public object UpdateEventAttendance :
      Adapter<UpdateEventAttendanceMutation.UpdateEventAttendance> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateEventAttendanceMutation.UpdateEventAttendance {
      var __typename: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinding works because Data reads this object through obj(true), which buffers it. The
      // fragment adapter then starts again at the object's first field.
      reader.rewind()
      val postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader,
          customScalarAdapters)

      return UpdateEventAttendanceMutation.UpdateEventAttendance(
        __typename = __typename ?: missingField(reader, "__typename"),
        postFragment = postFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdateEventAttendanceMutation.UpdateEventAttendance,
    ) {
      // The typename is written first, then the same writer goes to the fragment adapter for the
      // post fields.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters,
          value.postFragment)
    }
  }
}
