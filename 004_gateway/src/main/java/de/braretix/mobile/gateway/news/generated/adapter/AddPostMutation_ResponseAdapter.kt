/*
 * Reads and writes the JSON result of the add-post mutation as AddPostMutation objects. Data takes
 * the addPost object and delegates it to AddPost. AddPost reads __typename, rewinds, and lets the
 * post fragment adapter read the same object again. For example,
 * {"addPost":{"__typename":"Post",…}} yields AddPost("Post", postFragment), where postFragment is
 * read from that same object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.AddPostMutation
import de.braretix.mobile.gateway.news.generated.fragment.PostFragmentImpl_ResponseAdapter

public object AddPostMutation_ResponseAdapter {
  public object Data : Adapter<AddPostMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("addPost")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): AddPostMutation.Data {
      var _addPost: AddPostMutation.AddPost? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The buffered obj wrapper is required here because AddPost.fromJson calls rewind on the
          // reader.
          0 -> _addPost = AddPost.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // When addPost never appeared, _addPost is still null and missingField raises an error
      // rather than returning partial data.
      return AddPostMutation.Data(
        addPost = _addPost ?: missingField(reader, "addPost")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AddPostMutation.Data,
    ) {
      writer.name("addPost")
      AddPost.obj(true).toJson(writer, customScalarAdapters, value.addPost)
    }
  }

  public object AddPost : Adapter<AddPostMutation.AddPost> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): AddPostMutation.AddPost {
      var `__typename`: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only __typename is selected here; the loop stops as soon as selectName returns
          // anything but 0.
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment is read from the same object, so start over.
      reader.rewind()
      val _postFragment = PostFragmentImpl_ResponseAdapter.PostFragment.fromJson(reader,
          customScalarAdapters)

      // __typename is required, so an object without it fails even when the fragment itself
      // parsed.
      return AddPostMutation.AddPost(
        `__typename` = `__typename` ?: missingField(reader, "__typename"),
        postFragment = _postFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: AddPostMutation.AddPost,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)
      // No key is written for the fragment, so its fields follow __typename in the same object.
      PostFragmentImpl_ResponseAdapter.PostFragment.toJson(writer, customScalarAdapters,
          value.postFragment)
    }
  }
}
