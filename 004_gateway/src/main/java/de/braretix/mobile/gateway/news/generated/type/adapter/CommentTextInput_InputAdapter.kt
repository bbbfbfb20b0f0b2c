/*
 * Writes a comment's text as two required strings, plainText and jsonContent, into an input
 * object. It cannot be used to read.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.CommentTextInput

/**
 * Serializes CommentTextInput (the comment as plain text and as JSON content) as a GraphQL input object.
 */
object CommentTextInput_InputAdapter : Adapter<CommentTextInput> {
  /**
   * Any call throws through error(), since an input type never appears in a response.
   */
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): CommentTextInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: CommentTextInput,
  ) {
    writer.name("plainText")
    StringAdapter.toJson(writer, customScalarAdapters, value.plainText)
    // Both fields are written on every call with the non-null StringAdapter, so neither can be
    // left out.
    writer.name("jsonContent")
    StringAdapter.toJson(writer, customScalarAdapters, value.jsonContent)
  }
}
