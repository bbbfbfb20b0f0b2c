/*
 * Converts a NewsProfileFragment to and from JSON through Apollo's Adapter interface. fromJson
 * collects the four fields into nullable locals in whatever order they arrive, then builds the
 * fragment only once the reader stops matching names. toJson writes the same four fields back in a
 * fixed order. Strings go through StringAdapter and the status enum goes through
 * ProfileStatus_ResponseAdapter.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import de.braretix.mobile.gateway.news.generated.type.ProfileStatus
import de.braretix.mobile.gateway.news.generated.type.adapter.ProfileStatus_ResponseAdapter

public object NewsProfileFragmentImpl_ResponseAdapter {
  public object NewsProfileFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment> {
    /**
     * The position of each name is the index that selectName returns, so this order must match the
     * when branches below.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "name", "imageUrl", "status")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment {
      var id: String? = null
      var name: String? = null
      var imageUrl: String? = null
      var status: ProfileStatus? = null
      // Any result other than 0 to 3 ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> name = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> imageUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> status = ProfileStatus_ResponseAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Any field still null here goes to missingField, which never returns normally, so a partial
      // fragment is never built.
      return de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment(
        id = id ?: missingField(reader, "id"),
        name = name ?: missingField(reader, "name"),
        imageUrl = imageUrl ?: missingField(reader, "imageUrl"),
        status = status ?: missingField(reader, "status")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragment
    ) {
      // No beginObject or endObject is written here, so the caller must already have the enclosing
      // JSON object open.
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("name")
      StringAdapter.toJson(writer, customScalarAdapters, value.name)
      writer.name("imageUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.imageUrl)
      writer.name("status")
      ProfileStatus_ResponseAdapter.toJson(writer, customScalarAdapters, value.status)
    }
  }
}
