/*
 * Maps the chapter query's JSON response to WikiChapterQuery.Data and back. Data reads an optional
 * chapter object, and Chapter reads __typename before rewinding the buffered object. The
 * WikiChapterFragment adapter then parses the same object from its start. Writing reverses the
 * path: Data writes the chapter key, and Chapter emits __typename and then the fragment's fields
 * into one object.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.WikiChapterQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragmentImpl_ResponseAdapter

object WikiChapterQuery_ResponseAdapter {
  object Data : Adapter<WikiChapterQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiChapterQuery.Data {
      var _chapter: WikiChapterQuery.Chapter? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null for chapter, or no chapter key at all, yields Data(chapter = null) instead
          // of an exception.
          0 -> _chapter = Chapter.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return WikiChapterQuery.Data(
        chapter = _chapter
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WikiChapterQuery.Data) {
      writer.name("chapter")
      Chapter.obj(true).nullable().toJson(writer, customScalarAdapters,  value.chapter)
    }

    /**
     * The index of chapter in this list, 0, is what the when in fromJson matches.
     */
    val RESPONSE_NAMES = listOf("chapter")
  }
  object Chapter : Adapter<WikiChapterQuery.Chapter> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiChapterQuery.Chapter {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Only index 0 is handled. Any other result from selectName stops the scan.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinding depends on the object having been buffered by obj(true) in Data. It lets the
      // fragment adapter see __typename and every other field again.
      reader.rewind()
      val _wikiChapterFragment = WikiChapterFragmentImpl_ResponseAdapter.WikiChapterFragment.fromJson(reader, customScalarAdapters)
      // A chapter object lacking __typename makes the !! throw.
      return WikiChapterQuery.Chapter(
        __typename = __typename!!,
        wikiChapterFragment = _wikiChapterFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WikiChapterQuery.Chapter) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters,  value.__typename)
      // The fragment adapter writes its fields after __typename into the object that is already
      // open.
      WikiChapterFragmentImpl_ResponseAdapter.WikiChapterFragment.toJson(writer, customScalarAdapters, value.wikiChapterFragment)
    }

    val RESPONSE_NAMES = listOf("__typename")
  }
}
