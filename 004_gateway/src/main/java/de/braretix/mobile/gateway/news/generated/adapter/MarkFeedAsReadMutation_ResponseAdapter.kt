/*
 * Converts the JSON response of the mutation that marks the whole feed as read into
 * MarkFeedAsReadMutation.Data and back again. Only the markAllPostsAsRead boolean is read or
 * written, through BooleanAdapter. An absent key fails through missingField.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import de.braretix.mobile.gateway.news.generated.MarkFeedAsReadMutation

public object MarkFeedAsReadMutation_ResponseAdapter {
  public object Data : Adapter<MarkFeedAsReadMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("markAllPostsAsRead")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkFeedAsReadMutation.Data {
      var _markAllPostsAsRead: Boolean? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The value is held as a nullable Boolean, so a JSON false stays distinct from the null
          // that means the key never appeared.
          0 -> _markAllPostsAsRead = BooleanAdapter.fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // A false result is not null, so it passes the Elvis check, and only an absent key reaches
      // missingField.
      val markAllPostsAsRead = _markAllPostsAsRead ?: missingField(reader, "markAllPostsAsRead")

      return MarkFeedAsReadMutation.Data(
        markAllPostsAsRead = markAllPostsAsRead
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkFeedAsReadMutation.Data,
    ) {
      writer.name("markAllPostsAsRead")
      // The boolean is written under the same name that fromJson expects.
      BooleanAdapter.toJson(writer, customScalarAdapters, value.markAllPostsAsRead)
    }
  }
}
