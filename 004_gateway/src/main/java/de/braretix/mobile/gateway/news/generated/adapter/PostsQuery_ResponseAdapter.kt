/*
 * Reads and writes the posts list query's response as PostsQuery.Data. Data expects a "posts"
 * array and decodes each element with Post, wrapped in a buffered obj(true) adapter and list().
 * Post pulls out __typename, rewinds the buffered element and passes it whole to
 * PostFragmentImpl_ResponseAdapter. Each list item therefore carries both its type name and its
 * fragment.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.PostsQuery
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

object PostsQuery_ResponseAdapter {
  object Data : Adapter<PostsQuery.Data> {
    val RESPONSE_NAMES = listOf("posts")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PostsQuery.Data {
      var _posts: List<PostsQuery.Post>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() applies the buffered Post adapter to each array element in order; no nullable()
          // wrapper is applied, so every entry is expected to be an object.
          0 -> _posts = Post.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Unlike a nullable field, an absent "posts" key throws via missingField; an empty array
      // gives an empty list.
      return PostsQuery.Data(
        posts = _posts ?: missingField(reader, "posts")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PostsQuery.Data,
    ) {
      writer.name("posts")
      Post.obj(true).list().toJson(writer, customScalarAdapters, value.posts)
    }
  }

  object Post : Adapter<PostsQuery.Post> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PostsQuery.Post {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinding is possible only because obj(true) buffered this element; the fragment adapter
      // then reads it again from its first field.
      reader.rewind()
      val _postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader,
          customScalarAdapters)
      return PostsQuery.Post(
        __typename = __typename ?: missingField(reader, "__typename"),
        postFragment = _postFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PostsQuery.Post,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same JSON object right after __typename, so no
      // extra nesting level appears.
      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters,
          value.postFragment)
    }
  }
}
