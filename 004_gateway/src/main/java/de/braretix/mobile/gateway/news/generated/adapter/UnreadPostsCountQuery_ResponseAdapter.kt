/*
 * Reads and writes UnreadPostsCountQuery's Data as the fields of one JSON object. fromJson scans
 * names for postsUnreadCount, keeps the last value read and requires it to be present. toJson
 * writes that single field back. Both methods expect the surrounding object to be opened and
 * closed elsewhere, as the obj() wrapper used for the query's ADAPTER does.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import de.braretix.mobile.gateway.news.generated.UnreadPostsCountQuery

object UnreadPostsCountQuery_ResponseAdapter {
  object Data : Adapter<UnreadPostsCountQuery.Data> {
    /**
     * Index 0 in this list is what selectName returns for postsUnreadCount.
     */
    val RESPONSE_NAMES = listOf("postsUnreadCount")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnreadPostsCountQuery.Data {
      var _postsUnreadCount: Int? = null
      // The loop keeps reading while selectName returns 0 and stops at any other result. If the
      // name appears twice, the later value wins.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _postsUnreadCount = IntAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Example: {"postsUnreadCount": 3} gives Data(3). Without the field, missingField is called
      // instead of building Data.
      return UnreadPostsCountQuery.Data(
        postsUnreadCount = _postsUnreadCount ?: missingField(reader, "postsUnreadCount")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnreadPostsCountQuery.Data,
    ) {
      // Writes only the field name and value; no beginObject or endObject call is made here.
      writer.name("postsUnreadCount")
      IntAdapter.toJson(writer, customScalarAdapters, value.postsUnreadCount)
    }
  }
}
