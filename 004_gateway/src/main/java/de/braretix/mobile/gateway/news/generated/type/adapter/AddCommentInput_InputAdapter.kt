/*
 * Turns an AddCommentInput into the fields of a JSON object for a GraphQL variable and refuses to
 * read one back. referenceId is always written. attachments and text are written only when their
 * Optional is Present, so an Absent field is left out of the object instead of being sent as null.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.AddCommentInput

object AddCommentInput_InputAdapter : Adapter<AddCommentInput> {
  /**
   * Throws IllegalStateException through error(), because this type is only ever sent and never
   * parsed from a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddCommentInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddCommentInput,
  ) {
    writer.name("referenceId")
    // AnyAdapter writes whatever runtime value referenceId holds, such as a string, number, map or
    // list, as matching JSON.
    AnyAdapter.toJson(writer, customScalarAdapters, value.referenceId)
    if (value.attachments is Optional.Present) {
      writer.name("attachments")
      // Present(null) writes "attachments": null. Otherwise obj() puts each element of the list
      // into its own JSON object.
      AttachmentInput_InputAdapter.obj().list().nullable().present().toJson(writer, customScalarAdapters, value.attachments)
    }
    if (value.text is Optional.Present) {
      writer.name("text")
      CommentTextInput_InputAdapter.obj().nullable().present().toJson(writer, customScalarAdapters, value.text)
    }
  }
}
