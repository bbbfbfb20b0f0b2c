/*
 * Converts the WikiQuery JSON response to and from its Data and Wiki classes. Data.fromJson reads
 * the optional wiki field through Wiki, wrapped by obj(true) and nullable. Wiki reads __typename,
 * rewinds the reader and passes the same object to WikiFragmentImpl_ResponseAdapter, so one JSON
 * object fills both __typename and wikiFragment. When writing, Wiki emits __typename and then lets
 * the fragment adapter add its own fields to that same object.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.WikiQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragmentImpl_ResponseAdapter

object WikiQuery_ResponseAdapter {
  object Data : Adapter<WikiQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("wiki")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiQuery.Data {
      // Stays null when the field is absent or JSON null, so Data.wiki is then null; for {"wiki":
      // null} the result is Data(wiki = null).
      var _wiki: WikiQuery.Wiki? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _wiki = Wiki.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return WikiQuery.Data(
        wiki = _wiki
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WikiQuery.Data,
    ) {
      writer.name("wiki")
      Wiki.obj(true).nullable().toJson(writer, customScalarAdapters, value.wiki)
    }
  }

  object Wiki : Adapter<WikiQuery.Wiki> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiQuery.Wiki {
      var __typename: kotlin.String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns to the start of the object so the fragment adapter sees every field again;
      // obj(true) buffers the object, which makes this rewind possible.
      reader.rewind()
      val _wikiFragment: WikiFragment = WikiFragmentImpl_ResponseAdapter.WikiFragment.fromJson(reader,
          customScalarAdapters)
      return WikiQuery.Wiki(
        __typename = __typename!!,
        wikiFragment = _wikiFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WikiQuery.Wiki,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields are written straight after __typename with no object braces of their
      // own, so they end up inside the same wiki object.
      WikiFragmentImpl_ResponseAdapter.WikiFragment.toJson(writer, customScalarAdapters, value.wikiFragment)
    }
  }
}
