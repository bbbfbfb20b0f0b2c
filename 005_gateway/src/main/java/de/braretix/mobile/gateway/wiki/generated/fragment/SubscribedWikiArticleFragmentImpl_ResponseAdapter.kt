/*
 * Converts a wiki article fragment between JSON and its data class. The outer adapter reads and
 * writes id, title and a nested subscription object, and passes that object to the Subscription
 * adapter. The Subscription adapter first collects __typename, then rewinds the same object so
 * SubscriptionFragmentImpl_ResponseAdapter can parse its fields again. One JSON object therefore
 * feeds two readers.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj

object SubscribedWikiArticleFragmentImpl_ResponseAdapter {
  object SubscribedWikiArticleFragment : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment> {
    /**
     * Each index in this list is the branch number used in fromJson, so the order of names must
     * match the when branches.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "subscription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment {
      var _id: String? = null
      var _title: String? = null
      var _subscription: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment.Subscription? = null
      // Fields may come in any order: for {"title":"t","id":"1","subscription":{...}} selectName
      // returns 1, then 0, then 2, and any other result ends the loop.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) reads the nested object through a buffered reader, which the rewind in
          // Subscription.fromJson depends on.
          2 -> _subscription = Subscription.obj(true).fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Each !! throws a NullPointerException when its field never appeared in the object.
      return de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment(
        id = _id!!,
        title = _title!!,
        subscription = _subscription!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("subscription")
      // obj opens and closes a JSON object around the subscription value.
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  object Subscription : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment.Subscription {
      var __typename: String? = null
      // Only __typename is selected here, so the loop stops at the first result other than 0.
      while (reader.selectName(RESPONSE_NAMES) == 0) {
        __typename = StringAdapter.fromJson(reader, customScalarAdapters)
      }

      // Rewinding goes back to the start of the object, so the fragment adapter sees every field,
      // including those the loop passed over. This only works on the buffered reader supplied by
      // obj(true).
      reader.rewind()
      val _subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragment.Subscription,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields go into the same object right after __typename, with no key of their
      // own.
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer, customScalarAdapters, value.subscriptionFragment)
    }
  }
}
