/*
 * Maps the CommentsQuery response between JSON and its model in three levels. Data holds an
 * optional post, Post holds a required comments array, and each Comment is its __typename plus a
 * CommentFragment parsed from the same JSON object. Reading walks down through Post and Comment
 * and buffers each comment so it can be rewound for the fragment adapter. Writing emits the keys
 * in the same order.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.CommentsQuery
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragmentImpl_ResponseAdapter

object CommentsQuery_ResponseAdapter {
  object Data : Adapter<CommentsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("post")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommentsQuery.Data {
      var _post: CommentsQuery.Post? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A null or missing post gives Data(post = null). Post is not buffered because it passes
          // nothing to a fragment adapter.
          0 -> _post = Post.obj().nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return CommentsQuery.Data(
        post = _post
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommentsQuery.Data,
    ) {
      writer.name("post")
      Post.obj().nullable().toJson(writer, customScalarAdapters, value.post)
    }
  }

  object Post : Adapter<CommentsQuery.Post> {
    val RESPONSE_NAMES: List<String> = listOf("comments")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommentsQuery.Post {
      var _comments: List<CommentsQuery.Comment>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each comment so that Comment.fromJson can rewind it.
          0 -> _comments = Comment.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // A post that is present but has no comments key fails here, although a missing post is
      // accepted one level up. For example, {"post":{}} fails but {"post":null} does not.
      return CommentsQuery.Post(
        comments = _comments ?: missingField(reader, "comments")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommentsQuery.Post,
    ) {
      writer.name("comments")
      Comment.obj(true).list().toJson(writer, customScalarAdapters, value.comments)
    }
  }

  object Comment : Adapter<CommentsQuery.Comment> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        CommentsQuery.Comment {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Restarts at the first field of the buffered comment, so CommentFragment parses the whole
      // object from the beginning.
      reader.rewind()
      val commentFragment = CommentFragmentImpl_ResponseAdapter.CommentFragment.fromJson(reader,
          customScalarAdapters)
      // A comment with no __typename fails through missingField.
      return CommentsQuery.Comment(
        __typename = __typename ?: missingField(reader, "__typename"),
        commentFragment = commentFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: CommentsQuery.Comment,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are appended to the same JSON object after __typename, mirroring how
      // fromJson reads them.
      CommentFragmentImpl_ResponseAdapter.CommentFragment.toJson(writer, customScalarAdapters,
          value.commentFragment)
    }
  }
}
