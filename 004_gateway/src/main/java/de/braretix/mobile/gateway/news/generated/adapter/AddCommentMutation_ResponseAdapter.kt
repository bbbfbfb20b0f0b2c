/*
 * Converts the JSON result of the add-comment mutation into AddCommentMutation objects and writes
 * them back. Data reads the top-level addComment field and hands the nested object to AddComment.
 * AddComment reads __typename, rewinds that same object and passes it whole to the comment
 * fragment adapter. Writing mirrors this, so the fragment's fields end up in the same JSON object
 * as __typename.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.AddCommentMutation
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragmentImpl_ResponseAdapter

public object AddCommentMutation_ResponseAdapter {
  public object Data : Adapter<AddCommentMutation.Data> {
    /**
     * selectName matches keys against this list, so index 0 means addComment; any other result
     * ends the loop.
     */
    public val RESPONSE_NAMES: List<String> = listOf("addComment")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): AddCommentMutation.Data {
      var _addComment: AddCommentMutation.AddComment? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object first, which AddComment needs because it rewinds
          // and reads that object a second time.
          0 -> _addComment = AddComment.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // addComment is non-null in Data, so an absent key makes missingField raise an error; a
      // repeated key keeps the last value read.
      return AddCommentMutation.Data(
        addComment = _addComment ?: missingField(reader, "addComment")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AddCommentMutation.Data,
    ) {
      writer.name("addComment")
      AddComment.obj(true).toJson(writer, customScalarAdapters, value.addComment)
    }
  }

  public object AddComment : Adapter<AddCommentMutation.AddComment> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): AddCommentMutation.AddComment {
      var `__typename`: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment is read from the same object, so start over.
      reader.rewind()
      // The fragment adapter starts again at the first key of the rewound object, so it reads the
      // fields the loop above skipped.
      val _commentFragment = CommentFragmentImpl_ResponseAdapter.CommentFragment.fromJson(reader,
          customScalarAdapters)

      return AddCommentMutation.AddComment(
        `__typename` = `__typename` ?: missingField(reader, "__typename"),
        commentFragment = _commentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AddCommentMutation.AddComment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)
      // The fragment adds its fields directly after __typename, inside the object that the obj
      // wrapper opened, with no key of its own.
      CommentFragmentImpl_ResponseAdapter.CommentFragment.toJson(writer, customScalarAdapters,
          value.commentFragment)
    }
  }
}
