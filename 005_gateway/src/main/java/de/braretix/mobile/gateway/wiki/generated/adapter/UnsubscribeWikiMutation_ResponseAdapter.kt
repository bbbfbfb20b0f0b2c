/*
 * Converts the unsubscribe mutation's JSON response into UnsubscribeWikiMutation.Data and back.
 * Data reads the optional subscription object and delegates it to Subscription. Subscription reads
 * __typename first, then rewinds the buffered object and lets the SubscriptionFragment adapter
 * build the fragment from the same fields. Serialising mirrors this: Data writes the key,
 * Subscription writes __typename, and the fragment adapter appends its fields to that object.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.UnsubscribeWikiMutation
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragmentImpl_ResponseAdapter

object UnsubscribeWikiMutation_ResponseAdapter {
  object Data : Adapter<UnsubscribeWikiMutation.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnsubscribeWikiMutation.Data {
      var _subscription: UnsubscribeWikiMutation.Subscription? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // Because of nullable(), a JSON null yields a null subscription. A missing key also
          // leaves _subscription null, and Data is still built without error.
          0 -> _subscription = Subscription.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return UnsubscribeWikiMutation.Data(
        subscription = _subscription
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnsubscribeWikiMutation.Data) {
      writer.name("subscription")
      Subscription.obj(true).nullable().toJson(writer, customScalarAdapters,  value.subscription)
    }

    /**
     * Index 0 from selectName corresponds to subscription here.
     */
    val RESPONSE_NAMES = listOf("subscription")
  }
  object Subscription : Adapter<UnsubscribeWikiMutation.Subscription> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): UnsubscribeWikiMutation.Subscription {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This loop runs until selectName returns something other than 0, which ends the scan of
          // this object.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // obj(true) in Data buffered this object, which is what allows rewind. The fragment adapter
      // then reads from the first field again, so reading __typename first costs it nothing.
      reader.rewind()
      val _subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader, customScalarAdapters)
      // If the object has no __typename, the !! throws, even though the surrounding subscription
      // itself may be null.
      return UnsubscribeWikiMutation.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: UnsubscribeWikiMutation.Subscription) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters,  value.__typename)
      // The fragment's fields follow __typename inside the same object.
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer, customScalarAdapters, value.subscriptionFragment)
    }

    val RESPONSE_NAMES = listOf("__typename")
  }
}
