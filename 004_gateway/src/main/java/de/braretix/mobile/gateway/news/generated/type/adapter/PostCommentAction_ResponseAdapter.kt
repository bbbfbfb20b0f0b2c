/*
 * Maps PostCommentAction to and from one JSON string token, so a field of this enum type is read
 * through safeValueOf and written as its rawValue.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.PostCommentAction

public object PostCommentAction_ResponseAdapter : Adapter<PostCommentAction> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PostCommentAction {
    val rawValue = reader.nextString()!!
    return PostCommentAction.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PostCommentAction,
  ) {
    // Only the value is written here; callers such as the input adapters write the field name
    // before calling an adapter's toJson.
    writer.value(value.rawValue)
  }
}
