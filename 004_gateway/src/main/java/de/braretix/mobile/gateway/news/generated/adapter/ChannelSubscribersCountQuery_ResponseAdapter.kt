/*
 * Parses and writes the JSON result of the query for a channel's subscriber count. Data reads an
 * optional channel object and passes it to Channel, which reads an optional integer
 * subscribersCount. Neither level rewinds, so both adapters read straight through and the nested
 * object is not buffered. A missing key at either level becomes null rather than an error.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableIntAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.ChannelSubscribersCountQuery

public object ChannelSubscribersCountQuery_ResponseAdapter {
  public object Data : Adapter<ChannelSubscribersCountQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): ChannelSubscribersCountQuery.Data {
      var _channel: ChannelSubscribersCountQuery.Channel? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // obj() without buffering is enough here, because Channel reads its object in a single
            // pass and never calls rewind.
            _channel = Channel.obj().nullable().fromJson(reader,
                customScalarAdapters)
          }
          else -> break
        }
      }
      // Both {} and {"channel": null} produce Data(channel = null).
      return ChannelSubscribersCountQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ChannelSubscribersCountQuery.Data,
    ) {
      writer.name("channel")
      // A null channel is still written, as "channel": null.
      Channel.obj().nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  public object Channel : Adapter<ChannelSubscribersCountQuery.Channel> {
    public val RESPONSE_NAMES: List<String> = listOf("subscribersCount")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): ChannelSubscribersCountQuery.Channel {
      var _subscribersCount: Int? = null
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // NullableIntAdapter reads a JSON null as null; {"subscribersCount": 12} gives 12, and
            // a repeated key keeps the last value.
            _subscribersCount = NullableIntAdapter.fromJson(reader,
                customScalarAdapters)
          }
          else -> break
        }
      }
      // With no subscribersCount key, as in {"channel":{}}, the result is Channel(subscribersCount
      // = null).
      return ChannelSubscribersCountQuery.Channel(
        subscribersCount = _subscribersCount
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ChannelSubscribersCountQuery.Channel,
    ) {
      writer.name("subscribersCount")
      // The key is always written, so a null count appears as "subscribersCount": null instead of
      // being left out.
      NullableIntAdapter.toJson(writer, customScalarAdapters, value.subscribersCount)
    }
  }
}
