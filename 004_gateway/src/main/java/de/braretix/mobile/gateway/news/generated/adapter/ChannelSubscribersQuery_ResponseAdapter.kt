/*
 * Converts the JSON response of ChannelSubscribersQuery to and from its Kotlin model, using three
 * nested adapters. Data reads an optional channel object through Channel. Channel reads an
 * optional list of subscribers through Subscriber. Each subscriber object is buffered, so
 * Subscriber can read its __typename, rewind, and then pass the same object to the
 * NewsProfileFragment adapter. toJson writes the same shape back, with keys in the same order.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.ChannelSubscribersQuery
import de.braretix.mobile.gateway.news.generated.fragment.NewsProfileFragmentImpl_ResponseAdapter

object ChannelSubscribersQuery_ResponseAdapter {
  object Data : Adapter<ChannelSubscribersQuery.Data> {
    /**
     * fromJson keeps only the key at index 0 of this list; any other selectName result ends its
     * read loop.
     */
    val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChannelSubscribersQuery.Data {
      var _channel: ChannelSubscribersQuery.Channel? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A JSON null and an absent channel key both leave _channel null, so Data is still built
          // without failing.
          0 -> _channel = Channel.obj().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      return ChannelSubscribersQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSubscribersQuery.Data,
    ) {
      writer.name("channel")
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  object Channel : Adapter<ChannelSubscribersQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("subscribers")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChannelSubscribersQuery.Channel {
      var _subscribers: List<ChannelSubscribersQuery.Subscriber>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) buffers each subscriber object, which the rewind in Subscriber.fromJson
          // depends on. An empty array gives an empty list, and null gives a null list.
          0 -> _subscribers = Subscriber.obj(true).list()
              .nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return ChannelSubscribersQuery.Channel(
        subscribers = _subscribers
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSubscribersQuery.Channel,
    ) {
      writer.name("subscribers")
      Subscriber.obj(true).list()
          .nullable().toJson(writer, customScalarAdapters, value.subscribers)
    }
  }

  object Subscriber : Adapter<ChannelSubscribersQuery.Subscriber> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChannelSubscribersQuery.Subscriber {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding returns to the first field of the buffered subscriber object, so the fragment
      // adapter reads the whole object from the start.
      reader.rewind()
      val newsProfileFragment =
          NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      // __typename is required: if its key never appeared, missingField fails the parse instead of
      // building a Subscriber.
      return ChannelSubscribersQuery.Subscriber(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = newsProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelSubscribersQuery.Subscriber,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields go into the same JSON object right after __typename, matching how
      // fromJson reads both parts from one object.
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }
}
