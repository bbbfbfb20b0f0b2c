/*
 * Reads and writes the chapter fragment as JSON in the same shape as the article adapter. The
 * outer adapter fills id, title and subscription from a field loop, and fails if any of them is
 * absent. The nested Subscription adapter reads __typename, rewinds the buffered object and hands
 * it whole to the SubscriptionFragment adapter. On output it writes __typename first, followed by
 * that adapter's fields in one object.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object SubscribedWikiChapterFragmentImpl_ResponseAdapter {
  object SubscribedWikiChapterFragment :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment> {
    /**
     * Position in this list decides which when branch runs, so adding a name needs a matching
     * branch.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "subscription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment {
      var _id: String? = null
      var _title: String? = null
      var _subscription:
          de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment.Subscription? =
          null

      // selectName returns the matching index, and anything other than 0 to 2 ends the loop.
      // Duplicate keys simply overwrite the earlier value.
      loop@while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // The buffered reader from obj(true) is required, because Subscription.fromJson rewinds
          // it.
          2 -> _subscription = Subscription.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break@loop
        }
      }

      // Missing id, title or subscription makes the matching !! throw instead of building a
      // partial chapter.
      return de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment(
        id = _id!!,
        title = _title!!,
        subscription = _subscription!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subscription")
      // The subscription is written as its own nested JSON object.
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  object Subscription :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment.Subscription {
      var __typename: String? = null

      // The loop exits on the first name other than __typename, or at the end of the object.
      while(reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }

      // Without rewind, the fragment adapter would start after the fields already consumed and
      // miss them.
      reader.rewind()
      val _subscriptionFragment =
          SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader,
          customScalarAdapters)

      return de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiChapterFragment.Subscription,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written before this call, so the fragment's fields merge into the current
      // object.
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer,
          customScalarAdapters, value.subscriptionFragment)
    }
  }
}
