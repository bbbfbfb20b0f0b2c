/*
 * Converts a single-post response into PostQuery.Data and back, with the post's content supplied
 * by a shared post fragment. Data reads the nullable "post" object through a buffered obj(true)
 * wrapper. Post first scans that object for "__typename", then rewinds and lets
 * PostFragmentImpl_ResponseAdapter read the same object a second time. Serialising mirrors this
 * order: __typename first, then the fragment's fields inside the same object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.PostQuery
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

object PostQuery_ResponseAdapter {
  object Data : Adapter<PostQuery.Data> {
    val RESPONSE_NAMES = listOf("post")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PostQuery.Data {
      var _post: PostQuery.Post? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the whole post object before Post.fromJson runs; without that buffer
          // the rewind inside Post could not go back to the object's start.
          0 -> _post = Post.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return PostQuery.Data(
        post = _post
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PostQuery.Data,
    ) {
      writer.name("post")
      Post.obj(true).nullable().toJson(writer, customScalarAdapters, value.post)
    }
  }

  object Post : Adapter<PostQuery.Post> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        PostQuery.Post {
      var __typename: String? = null
      // The label lets break leave the while loop from inside when; the loop stops once the reader
      // reports no further name from RESPONSE_NAMES.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinding to the start of the buffered object lets the fragment adapter see every field,
      // including those already passed while looking for __typename.
      reader.rewind()
      val _postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader,
          customScalarAdapters)
      // __typename is required: if the object lacked it, missingField throws even though the
      // fragment has already been parsed.
      return PostQuery.Post(
        __typename = __typename ?: missingField(reader, "__typename"),
        postFragment = _postFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: PostQuery.Post,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters,
          value.postFragment)
    }
  }
}
