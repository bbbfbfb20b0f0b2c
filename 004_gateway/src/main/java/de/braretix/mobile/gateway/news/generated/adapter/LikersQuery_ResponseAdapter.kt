/*
 * Converts the JSON response of the likers query into LikersQuery.Data and back again. Data reads
 * the single likes object through Likes, wrapped by obj(true). Likes reads __typename, rewinds the
 * reader, and then lets the likes fragment adapter parse the same object from its start. The
 * rewind only works because obj(true) buffers the object first, so Data and Likes have to keep
 * using matching adapters.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.LikersQuery
import de.braretix.mobile.gateway.news.generated.fragment.LikesFragmentImpl_ResponseAdapter

public object LikersQuery_ResponseAdapter {
  public object Data : Adapter<LikersQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("likes")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LikersQuery.Data {
      var _likes: LikersQuery.Likes? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The true argument buffers the likes object so that Likes.fromJson can rewind and read
          // it a second time.
          0 -> _likes = Likes.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // A response without a likes key fails here through missingField.
      val likes = _likes ?: missingField(reader, "likes")

      return LikersQuery.Data(
        likes = likes
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LikersQuery.Data,
    ) {
      writer.name("likes")
      Likes.obj(true).toJson(writer, customScalarAdapters, value.likes)
    }
  }

  public object Likes : Adapter<LikersQuery.Likes> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        LikersQuery.Likes {
      var __typename: String? = null

      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // the fragment reads the same object again from its start
      reader.rewind()

      // __typename was taken in the first pass. The fragment now parses the whole buffered object,
      // so __typename is consumed a second time.
      val _likesFragment = LikesFragmentImpl_ResponseAdapter.LikesFragment.fromJson(reader,
          customScalarAdapters)

      return LikersQuery.Likes(
        __typename = __typename ?: missingField(reader, "__typename"),
        likesFragment = _likesFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: LikersQuery.Likes,
    ) {
      // No braces are written here. The obj wrapper around Likes opens and closes the object, so
      // __typename and the fragment's fields land in the same object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      LikesFragmentImpl_ResponseAdapter.LikesFragment.toJson(writer, customScalarAdapters,
          value.likesFragment)
    }
  }
}
