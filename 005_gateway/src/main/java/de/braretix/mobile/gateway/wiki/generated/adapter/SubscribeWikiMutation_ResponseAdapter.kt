/*
 * Converts the reply of SubscribeWikiMutation between JSON and its Kotlin classes, in both
 * directions. Data reads the optional subscription field and hands its object to the Subscription
 * adapter. That adapter reads __typename, then rewinds so the subscription fragment adapter can
 * read the same object again from its start. Writing mirrors this: __typename is written first,
 * then the fragment's fields go into the same JSON object.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.SubscribeWikiMutation
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragmentImpl_ResponseAdapter

public object SubscribeWikiMutation_ResponseAdapter {
  public object Data : Adapter<SubscribeWikiMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("subscription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeWikiMutation.Data {
      // Stays null when the key is absent or its value is JSON null, because nullable() passes
      // null through; the resulting Data then has a null subscription.
      var _subscription: SubscribeWikiMutation.Subscription? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers the nested object, which is what lets the Subscription adapter call
          // rewind() on it later.
          0 -> _subscription = Subscription.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SubscribeWikiMutation.Data(
        subscription = _subscription
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SubscribeWikiMutation.Data,
    ) {
      writer.name("subscription")
      // A null subscription is written as JSON null under the key instead of being omitted.
      Subscription.obj(true).nullable().toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  public object Subscription : Adapter<SubscribeWikiMutation.Subscription> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribeWikiMutation.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this, the fragment adapter would start after fields the loop already consumed;
      // rewinding lets both adapters read the whole object.
      reader.rewind()
      val subscriptionFragment =
          SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader,
              customScalarAdapters)
      return SubscribeWikiMutation.Subscription(
        __typename = __typename!!,
        subscriptionFragment = subscriptionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SubscribeWikiMutation.Subscription,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer,
          customScalarAdapters, value.subscriptionFragment)
    }
  }
}
