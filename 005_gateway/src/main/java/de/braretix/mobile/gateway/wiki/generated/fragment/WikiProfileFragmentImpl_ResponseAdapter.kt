/*
 * Maps a wiki profile between JSON and WikiProfileFragment in both directions: fromJson gathers
 * four keys into local nullables and then builds the object, while toJson writes the same keys in
 * a fixed order. Neither method opens or closes the JSON object, so callers must already be
 * positioned inside it.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import de.braretix.mobile.gateway.wiki.generated.type.ProfileStatus
import de.braretix.mobile.gateway.wiki.generated.type.adapter.ProfileStatus_ResponseAdapter

// Automatically generated file. DO NOT MODIFY
object WikiProfileFragmentImpl_ResponseAdapter {
  object WikiProfileFragment : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiProfileFragment> {
    /**
     * Order matters: selectName returns an index into this list, and the when branches in fromJson
     * rely on that index being 0 to 3 in this order.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "profileId",
        "fullName",
        "imageUrl",
        "status"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiProfileFragment {
      var _profileId: String? = null
      var _fullName: String? = null
      var _imageUrl: String? = null
      var _status: ProfileStatus? = null
      while (true) {
        // Any result outside 0 to 3 ends the loop; if a key appears twice, the later value
        // overwrites the earlier one.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _profileId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _fullName = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _status = ProfileStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws if its key never arrived, so all four fields are required in the response.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiProfileFragment(
        _profileId!!,
        _fullName!!,
        _imageUrl!!,
        _status!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiProfileFragment
    ) {
      writer.name("profileId")
      StringAdapter.toJson(writer,
          customScalarAdapters, value.profileId)
      writer.name("fullName")
      StringAdapter.toJson(writer,
          customScalarAdapters, value.fullName)
      writer.name("imageUrl")
      StringAdapter.toJson(writer,
          customScalarAdapters, value.imageUrl)
      // The status value goes through its own type's adapter rather than StringAdapter.
      writer.name("status")
      ProfileStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
