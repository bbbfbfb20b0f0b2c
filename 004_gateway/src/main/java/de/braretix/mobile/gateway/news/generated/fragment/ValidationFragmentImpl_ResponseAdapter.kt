/*
 * Reads and writes ValidationFragment as JSON with one required Int field. fromJson reads keys
 * until selectName returns an index outside RESPONSE_NAMES, then builds the value; toJson writes
 * the field name and its value back.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

object ValidationFragmentImpl_ResponseAdapter {
  object ValidationFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.ValidationFragment> {
    val RESPONSE_NAMES: List<String> = listOf(
      "commentMaxLength"
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.ValidationFragment {
      var _commentMaxLength: Int? = null
      // Any result other than 0 ends the loop; if the response lacks commentMaxLength, the local
      // stays null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _commentMaxLength = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: a commentMaxLength of 500 gives ValidationFragment(500); without the key,
      // missingField aborts parsing and names that field.
      return de.braretix.mobile.gateway.news.generated.fragment.ValidationFragment(
        commentMaxLength = _commentMaxLength ?: missingField(reader, "commentMaxLength")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.ValidationFragment,
    ) {
      writer.name("commentMaxLength")
      IntAdapter.toJson(writer, customScalarAdapters, value.commentMaxLength)
    }
  }
}
