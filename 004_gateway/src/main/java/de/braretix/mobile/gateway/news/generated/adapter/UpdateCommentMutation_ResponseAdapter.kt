/*
 * Parses and writes the response of the update-comment mutation. Data looks for the updateComment
 * key only and hands its object, buffered by obj(true), to UpdateComment. That adapter reads
 * __typename, rewinds the buffer and reads the object again through the comment fragment adapter,
 * so both results come from one JSON object. On write, __typename is emitted first, and then the
 * fragment writes its own fields into the same object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.UpdateCommentMutation
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragmentImpl_ResponseAdapter

object UpdateCommentMutation_ResponseAdapter {
  object Data : Adapter<UpdateCommentMutation.Data> {
    val RESPONSE_NAMES = listOf("updateComment")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateCommentMutation.Data {
      var _updateComment: UpdateCommentMutation.UpdateComment? = null
      // The loop runs until selectName gives anything other than 0. A response without
      // updateComment leaves the variable null.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _updateComment = UpdateComment.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return UpdateCommentMutation.Data(
        updateComment = _updateComment ?: missingField(reader, "updateComment")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateCommentMutation.Data,
    ) {
      writer.name("updateComment")
      // obj(true) is used on the write side too, wrapping the nested value in its own begin and
      // end object calls.
      UpdateComment.obj(true).toJson(writer, customScalarAdapters, value.updateComment)
    }
  }

  /**
   * Reads __typename, then rewinds the buffered object and reads it again as the fragment.
   */
  object UpdateComment : Adapter<UpdateCommentMutation.UpdateComment> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdateCommentMutation.UpdateComment {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null __typename here is caught below by missingField, which throws instead of
          // returning.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinding lets the fragment adapter see the fields the first loop skipped past. Without
      // it, the fragment finds nothing left to read.
      reader.rewind()
      val _commentFragment = CommentFragmentImpl_ResponseAdapter.CommentFragment.fromJson(reader, customScalarAdapters)
      return UpdateCommentMutation.UpdateComment(
        __typename = __typename ?: missingField(reader, "__typename"),
        commentFragment = _commentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UpdateCommentMutation.UpdateComment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      CommentFragmentImpl_ResponseAdapter.CommentFragment.toJson(writer, customScalarAdapters, value.commentFragment)
    }
  }
}
