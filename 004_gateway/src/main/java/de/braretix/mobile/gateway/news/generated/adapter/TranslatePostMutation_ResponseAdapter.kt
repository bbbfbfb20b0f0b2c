/*
 * Converts the JSON response of the post translation mutation into TranslatePostMutation.Data and
 * back. Data reads its single translatePost field and hands the nested object to TranslatePost.
 * TranslatePost first picks out __typename, then rewinds and lets the shared fragment adapter read
 * the rest of the same object. Writing follows the same path in reverse, putting the fragment
 * fields into the object that already holds __typename.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.TranslatePostMutation
import de.braretix.mobile.gateway.news.generated.fragment.PostTranslationFragmentImpl_ResponseAdapter

public object TranslatePostMutation_ResponseAdapter {
  public object Data : Adapter<TranslatePostMutation.Data> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TranslatePostMutation.Data {
      var _translatePost: TranslatePostMutation.TranslatePost? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) wraps the nested adapter in object handling over a buffered reader, which
          // the rewind in TranslatePost relies on.
          0 -> _translatePost = TranslatePost.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws a NullPointerException when translatePost never appeared in the object, so a
      // missing field fails parsing instead of yielding partial data.
      return TranslatePostMutation.Data(
        translatePost = _translatePost!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TranslatePostMutation.Data,
    ) {
      writer.name("translatePost")
      TranslatePost.obj(true).toJson(writer, customScalarAdapters, value.translatePost)
    }

    public val RESPONSE_NAMES: List<String> = listOf("translatePost")
  }

  public object TranslatePost : Adapter<TranslatePostMutation.TranslatePost> {
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        TranslatePostMutation.TranslatePost {
      var __typename: String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read from the same object, so start over
      reader.rewind()
      val _postTranslationFragment =
          PostTranslationFragmentImpl_ResponseAdapter.PostTranslationFragment.fromJson(reader, customScalarAdapters)

      return TranslatePostMutation.TranslatePost(
        __typename = __typename!!,
        postTranslationFragment = _postTranslationFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: TranslatePostMutation.TranslatePost,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written here: the fragment adapter adds its fields to the object already open,
      // next to __typename.
      PostTranslationFragmentImpl_ResponseAdapter.PostTranslationFragment.toJson(writer,
          customScalarAdapters, value.postTranslationFragment)
    }

    /**
     * The loop matches only __typename; the rest of the object is read by the fragment adapter
     * after the rewind.
     */
    public val RESPONSE_NAMES: List<String> = listOf("__typename")
  }
}
