/*
 * Converts the reply of SubscribedWikiChaptersQuery between JSON and Kotlin objects, in both
 * directions. Data reads the subscribedChapters array and gives each element to the
 * SubscribedChapter adapter. That adapter takes __typename, rewinds, and lets the subscribed wiki
 * chapter fragment adapter read the same element again. Writing reverses this: each element is
 * written as __typename followed by the fragment's fields in one object.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.SubscribedWikiChaptersQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragmentImpl_ResponseAdapter

public object SubscribedWikiChaptersQuery_ResponseAdapter {
  public object Data : Adapter<SubscribedWikiChaptersQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("subscribedChapters")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribedWikiChaptersQuery.Data {
      // Holds null until the subscribedChapters key is matched; the field is required, so that
      // null must not survive the loop.
      var _subscribedChapters: List<SubscribedWikiChaptersQuery.SubscribedChapter>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each array entry is parsed through the buffered element adapter in order, so two
          // chapter objects give a list of two SubscribedChapter values.
          0 -> _subscribedChapters = SubscribedChapter.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SubscribedWikiChaptersQuery.Data(
        subscribedChapters = _subscribedChapters!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SubscribedWikiChaptersQuery.Data,
    ) {
      writer.name("subscribedChapters")
      SubscribedChapter.obj(true).list().toJson(writer, customScalarAdapters, value.subscribedChapters)
    }
  }

  public object SubscribedChapter : Adapter<SubscribedWikiChaptersQuery.SubscribedChapter> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribedWikiChaptersQuery.SubscribedChapter {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The element is buffered by obj(true) in Data, so rewind() returns to its start and the
      // fragment adapter sees every field, __typename included.
      reader.rewind()
      val subscribedWikiChapterFragment =
          SubscribedWikiChapterFragmentImpl_ResponseAdapter.SubscribedWikiChapterFragment.fromJson(reader,
              customScalarAdapters)
      return SubscribedWikiChaptersQuery.SubscribedChapter(
        __typename = __typename!!,
        subscribedWikiChapterFragment = subscribedWikiChapterFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SubscribedWikiChaptersQuery.SubscribedChapter,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same object that holds __typename, not into a
      // nested one.
      SubscribedWikiChapterFragmentImpl_ResponseAdapter.SubscribedWikiChapterFragment.toJson(writer,
          customScalarAdapters, value.subscribedWikiChapterFragment)
    }
  }
}
