/*
 * Writes the fields of a comment update into an input object: the required commentId first, then
 * attachments and text only when the caller set them. Reading throws.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.UpdateCommentInput

/**
 * Serializes UpdateCommentInput as a GraphQL input object; absent attachments or text are left out,
 * so the comment keeps them.
 */
object UpdateCommentInput_InputAdapter : Adapter<UpdateCommentInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdateCommentInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: UpdateCommentInput,
  ) {
    writer.name("commentId")
    StringAdapter.toJson(writer, customScalarAdapters, value.commentId)
    if (value.attachments is Optional.Present) {
      writer.name("attachments")
      // The chain reads inside out: each attachment becomes its own object and may be null, the
      // list itself may be null, and present() unwraps the Optional. Present(null) writes null,
      // and Present(emptyList()) writes [].
      AttachmentInput_InputAdapter.obj().nullable().list().nullable().present().toJson(writer, customScalarAdapters, value.attachments)
    }
    if (value.text is Optional.Present) {
      writer.name("text")
      // text follows the same pattern without the list: a nullable nested object, written only
      // when it is Present.
      CommentTextInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.text)
    }
  }
}
