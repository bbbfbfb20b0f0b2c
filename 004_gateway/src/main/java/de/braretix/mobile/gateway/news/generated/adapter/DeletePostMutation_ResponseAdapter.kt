/*
 * Maps the JSON response of DeletePostMutation to and from DeletePostMutation.Data, which holds a
 * single string field, deletePost. The reader loop collects the field and the writer emits it
 * under the same name.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import de.braretix.mobile.gateway.news.generated.DeletePostMutation

public object DeletePostMutation_ResponseAdapter {
  public object Data : Adapter<DeletePostMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("deletePost")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeletePostMutation.Data {
      var deletePost: String? = null
      // A repeated "deletePost" key overwrites the earlier value. The loop ends when the selected
      // name is anything other than index 0.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        deletePost = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // If no "deletePost" value was read, missingField throws instead of building Data with a
      // null string.
      return DeletePostMutation.Data(
        deletePost = deletePost ?: missingField(reader, "deletePost")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeletePostMutation.Data,
    ) {
      writer.name("deletePost")
      StringAdapter.toJson(writer, customScalarAdapters, value.deletePost)
    }
  }
}
