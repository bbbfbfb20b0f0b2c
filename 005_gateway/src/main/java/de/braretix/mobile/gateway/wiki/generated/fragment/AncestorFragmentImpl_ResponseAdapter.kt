/*
 * Reads and writes the single title field of AncestorFragment. fromJson collects title in a loop
 * over selectName and builds the data class. toJson writes only the name and its value, with no
 * object braces of its own.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

object AncestorFragmentImpl_ResponseAdapter {
  object AncestorFragment : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.AncestorFragment> {
    val RESPONSE_NAMES: List<String> = listOf("title")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.AncestorFragment {
      var _title: kotlin.String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Any selectName result other than 0 ends the loop, leaving _title as whatever was read
          // so far.
          0 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Throws when title was missing from the object, because AncestorFragment requires a
      // non-null String.
      return de.braretix.mobile.gateway.wiki.generated.fragment.AncestorFragment(
        title = _title!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.AncestorFragment,
    ) {
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
    }
  }
}
