/*
 * Converts the JSON response of the mutation that marks one post as read into
 * MarkPostAsReadMutation.Data and back again. Only the markPostAsRead string is read or written,
 * through StringAdapter. An absent key fails through missingField.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField

import de.braretix.mobile.gateway.news.generated.MarkPostAsReadMutation

public object MarkPostAsReadMutation_ResponseAdapter {
  public object Data : Adapter<MarkPostAsReadMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("markPostAsRead")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        MarkPostAsReadMutation.Data {
      var _markPostAsRead: String? = null

      // The loop ends on any selectName result other than 0, so markPostAsRead is the only field
      // kept.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _markPostAsRead = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // For {"markPostAsRead":"abc"} the result is Data("abc"), while {} fails here.
      val markPostAsRead = _markPostAsRead ?: missingField(reader, "markPostAsRead")

      return MarkPostAsReadMutation.Data(
        markPostAsRead = markPostAsRead
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: MarkPostAsReadMutation.Data,
    ) {
      writer.name("markPostAsRead")
      // The string is written under the same name that fromJson expects.
      StringAdapter.toJson(writer, customScalarAdapters, value.markPostAsRead)
    }
  }
}
