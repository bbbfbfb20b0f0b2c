/*
 * Converts the JSON response of the subscribed-wikis query into SubscribedWikisQuery.Data and
 * back. Data reads the wikis array and passes each element to Wiki. Wiki reads __typename, rewinds
 * to the start of that element and lets the SubscribedWikiFragment adapter read the element's
 * fields. Writing takes the same path, with the fragment's fields written into the element after
 * __typename.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.SubscribedWikisQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragmentImpl_ResponseAdapter

object SubscribedWikisQuery_ResponseAdapter {
  object Data : Adapter<SubscribedWikisQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribedWikisQuery.Data {
      var _wikis: List<SubscribedWikisQuery.Wiki>? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Each element goes through obj(true), which buffers it so that Wiki can rewind it. For
          // example, an array of three objects yields a list of three Wiki values.
          0 -> _wikis = Wiki.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A response without a wikis key leaves _wikis null, and the !! then throws instead of
      // producing an empty list.
      return SubscribedWikisQuery.Data(
        wikis = _wikis!!
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribedWikisQuery.Data) {
      writer.name("wikis")
      Wiki.obj(true).list().toJson(writer, customScalarAdapters,  value.wikis)
    }

    /**
     * A name's position in this list is the index selectName returns, so case 0 in fromJson means
     * wikis.
     */
    val RESPONSE_NAMES = listOf("wikis")
  }
  object Wiki : Adapter<SubscribedWikisQuery.Wiki> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribedWikisQuery.Wiki {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The loop above consumed only __typename. Rewinding restarts the buffered element so the
      // fragment adapter reads it from its first field.
      reader.rewind()
      val _subscribedWikiFragment = SubscribedWikiFragmentImpl_ResponseAdapter.SubscribedWikiFragment.fromJson(reader, customScalarAdapters)
      return SubscribedWikisQuery.Wiki(
        __typename = __typename!!,
        subscribedWikiFragment = _subscribedWikiFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: SubscribedWikisQuery.Wiki) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters,  value.__typename)
      // This writes into the same object that __typename opened, so the fragment's fields sit
      // beside it and not under a key of their own.
      SubscribedWikiFragmentImpl_ResponseAdapter.SubscribedWikiFragment.toJson(writer, customScalarAdapters, value.subscribedWikiFragment)
    }

    val RESPONSE_NAMES = listOf("__typename")
  }
}
