/*
 * Maps the JSON response of DeleteCommentMutation to and from DeleteCommentMutation.Data, which
 * holds one string field, deleteComment. fromJson and toJson mirror each other, so data read from
 * JSON can be written back to the same shape.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import de.braretix.mobile.gateway.news.generated.DeleteCommentMutation

public object DeleteCommentMutation_ResponseAdapter {
  public object Data : Adapter<DeleteCommentMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("deleteComment")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): DeleteCommentMutation.Data {
      var deleteComment: String? = null
      // The loop runs only while the selected name is index 0, "deleteComment". If the key
      // repeats, each pass overwrites the value, so the last one wins.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        deleteComment = StringAdapter.fromJson(reader, customScalarAdapters)
      }
      // The field is required. If the key never appeared, missingField throws rather than letting
      // a null reach Data.
      return DeleteCommentMutation.Data(
        deleteComment = deleteComment ?: missingField(reader, "deleteComment")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: DeleteCommentMutation.Data,
    ) {
      writer.name("deleteComment")
      StringAdapter.toJson(writer, customScalarAdapters, value.deleteComment)
    }
  }
}
