/*
 * Converts a SubscribedWikiFragment between JSON and objects, with an id, a title and a nested
 * subscription object. The outer adapter reads fields by name and hands the subscription object to
 * the Subscription adapter. That adapter reads __typename, rewinds and reads the same object again
 * through SubscriptionFragmentImpl_ResponseAdapter, so the subscription keeps both its type name
 * and its fragment data. toJson writes the same shape back in a fixed order.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

public object SubscribedWikiFragmentImpl_ResponseAdapter {
  public object SubscribedWikiFragment :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment> {
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "subscription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment {
      var _id: String? = null
      var _title: String? = null
      var _subscription: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment.Subscription? = null
      while (true) {
        // selectName gives the index of the next known name in RESPONSE_NAMES, or -1 when none is
        // left, which leaves the loop. A repeated key overwrites the earlier value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) wraps the adapter in begin and end object calls and reads from a buffered
          // copy of the object, which is what makes the rewind in Subscription.fromJson possible.
          2 -> _subscription = Subscription.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // A missing id, title or subscription leaves its variable null, so the !! throws a
      // NullPointerException rather than building a partial fragment.
      return de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment(
        id = _id!!,
        title = _title!!,
        subscription = _subscription!!
      )
    }

    /**
     * Writes only names and values, so the caller must already have opened the enclosing JSON
     * object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subscription")
      // obj(true) opens and closes the nested object around the fields that Subscription.toJson
      // writes.
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  public object Subscription :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment.Subscription> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again to fill the fragment fields
      reader.rewind()
      // The second pass picks out itemId and isSubscribed from the same fields, so one JSON object
      // feeds both the type name and the fragment.
      val _subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiFragment.Subscription,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object right after __typename, giving one flat
      // object that fromJson can read back in two passes.
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer,
          customScalarAdapters, value.subscriptionFragment)
    }
  }
}
