/*
 * Converts the WikiTeasersQuery JSON response to and from its Data and WikiTeaser classes. Data
 * reads the wikiTeasers array, and WikiTeaser parses each element through obj(true).list().
 * WikiTeaser takes __typename first, rewinds and passes the same element to
 * WikiTeaserFragmentImpl_ResponseAdapter. Each list entry therefore holds its type name alongside
 * the fragment built from that element's fields.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.WikiTeasersQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragmentImpl_ResponseAdapter

object WikiTeasersQuery_ResponseAdapter {
  object Data : Adapter<WikiTeasersQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("wikiTeasers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiTeasersQuery.Data {
      var _wikiTeasers: List<WikiTeasersQuery.WikiTeaser>? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() maps each array element through the buffered WikiTeaser adapter, so an empty
          // array gives an empty list rather than null.
          0 -> _wikiTeasers = WikiTeaser.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The !! throws when wikiTeasers never appeared in the object, since Data needs a non-null
      // list.
      return WikiTeasersQuery.Data(
        wikiTeasers = _wikiTeasers!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WikiTeasersQuery.Data,
    ) {
      writer.name("wikiTeasers")
      WikiTeaser.obj(true).list().toJson(writer, customScalarAdapters, value.wikiTeasers)
    }
  }

  object WikiTeaser : Adapter<WikiTeasersQuery.WikiTeaser> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiTeasersQuery.WikiTeaser {
      var __typename: kotlin.String? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets the fragment adapter read the element from its first field, including
      // fields that the loop above did not select.
      reader.rewind()
      val _wikiTeaserFragment: WikiTeaserFragment =
          WikiTeaserFragmentImpl_ResponseAdapter.WikiTeaserFragment.fromJson(reader, customScalarAdapters)
      return WikiTeasersQuery.WikiTeaser(
        __typename = __typename!!,
        wikiTeaserFragment = _wikiTeaserFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: WikiTeasersQuery.WikiTeaser,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same element object, right after __typename.
      WikiTeaserFragmentImpl_ResponseAdapter.WikiTeaserFragment.toJson(writer, customScalarAdapters,
          value.wikiTeaserFragment)
    }
  }
}
