/*
 * Converts the JSON response of the post-update mutation into UpdatePostMutation.Data and back.
 * The top-level adapter reads updatePost through a buffered object adapter. The nested adapter
 * takes __typename in a first pass, then rewinds and lets the post fragment adapter read the whole
 * object again. Writing follows the same order: __typename, then the fragment's fields.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.UpdatePostMutation
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

public object UpdatePostMutation_ResponseAdapter {
  public object Data : Adapter<UpdatePostMutation.Data> {
    /**
     * Only updatePost is listed, so selectName yields 0 for it, and the loop ends on any other
     * result.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "updatePost",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UpdatePostMutation.Data {
      var updatePost: UpdatePostMutation.UpdatePost? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The true flag buffers the nested object, which UpdatePost.fromJson relies on when it
          // calls rewind.
          0 -> updatePost = UpdatePost.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // missingField throws if updatePost was never read. A duplicate key leaves the last value
      // read.
      return UpdatePostMutation.Data(
        updatePost = updatePost ?: missingField(reader, "updatePost")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdatePostMutation.Data,
    ) {
      writer.name("updatePost")
      UpdatePost.obj(true).toJson(writer,
          customScalarAdapters, value.updatePost)
    }
  }

  public object UpdatePost : Adapter<UpdatePostMutation.UpdatePost> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UpdatePostMutation.UpdatePost {
      var __typename: String? = null

      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // After the rewind, PostFragment reads the object from its start, including fields the first
      // loop passed over. Without the rewind, the fragment would start where the loop stopped.
      reader.rewind()
      val postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader,
          customScalarAdapters)

      return UpdatePostMutation.UpdatePost(
        __typename = __typename ?: missingField(reader, "__typename"),
        postFragment = postFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: UpdatePostMutation.UpdatePost,
    ) {
      // __typename goes out before the fragment's fields, mirroring the read order.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters,
          value.postFragment)
    }
  }
}
