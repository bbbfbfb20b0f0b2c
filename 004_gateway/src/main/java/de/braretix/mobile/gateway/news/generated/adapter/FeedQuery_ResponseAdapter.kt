/*
 * Converts the JSON response of the feed query into FeedQuery.Data and back again. Data reads the
 * posts array through Post, wrapped by obj(true) and list(). For each post object, Post reads its
 * __typename and then hands the same object to the post fragment adapter. Reading a post therefore
 * takes two passes over one object, so the object has to be buffered before Post sees it, and the
 * true passed to obj asks for that.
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

import de.braretix.mobile.gateway.news.generated.FeedQuery
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

public object FeedQuery_ResponseAdapter {
  public object Data : Adapter<FeedQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("posts")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FeedQuery.Data {
      var _posts: List<FeedQuery.Post>? = null

      // The loop ends on any selectName result other than 0, so posts is the only value this loop
      // keeps.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _posts = Post.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // An absent posts key fails through missingField, while an empty array gives Data with an
      // empty list.
      val posts = _posts ?: missingField(reader, "posts")

      return FeedQuery.Data(
        posts = posts
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedQuery.Data,
    ) {
      writer.name("posts")
      // Writing uses the same obj(true).list() chain as reading, so each post comes out as its own
      // object inside the array.
      Post.obj(true).list().toJson(writer, customScalarAdapters, value.posts)
    }
  }

  public object Post : Adapter<FeedQuery.Post> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        FeedQuery.Post {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // the fragment reads the same object again from its start
      reader.rewind()

      // For an object such as {"__typename":"Post", ...}, the first pass sets __typename to
      // "Post". After the rewind, the fragment adapter parses every field again, including
      // __typename.
      val _postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader,
          customScalarAdapters)

      return FeedQuery.Post(
        __typename = __typename ?: missingField(reader, "__typename"),
        postFragment = _postFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: FeedQuery.Post,
    ) {
      // Nothing here opens or closes an object, so __typename and the fragment's fields are
      // written into the one object that the obj wrapper around Post supplies.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters,
          value.postFragment)
    }
  }
}
