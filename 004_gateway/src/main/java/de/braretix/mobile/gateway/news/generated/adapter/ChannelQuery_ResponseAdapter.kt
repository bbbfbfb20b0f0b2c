/*
 * Turns the JSON result of the channel query into ChannelQuery objects and back. Data reads an
 * optional channel object. Channel reads __typename, rewinds, and has the channel fragment adapter
 * parse the same object again. Serialising follows the same route, writing __typename and then the
 * fragment's fields into one object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.ChannelQuery
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragmentImpl_ResponseAdapter

public object ChannelQuery_ResponseAdapter {
  public object Data : Adapter<ChannelQuery.Data> {
    /**
     * A single selectable key, so the loop below handles only index 0.
     */
    public val RESPONSE_NAMES: List<String> = listOf("channel")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): ChannelQuery.Data {
      var _channel: ChannelQuery.Channel? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // nullable() maps a JSON null to a Kotlin null; obj(true) buffers the object so that
          // Channel can rewind it.
          0 -> _channel = Channel.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // channel is nullable, so no missingField check is made: {"channel": null} and a response
      // with no channel key both give Data(channel = null).
      return ChannelQuery.Data(
        channel = _channel
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ChannelQuery.Data,
    ) {
      writer.name("channel")
      // The key is always written, and a null channel comes out as "channel": null.
      Channel.obj(true).nullable().toJson(writer, customScalarAdapters, value.channel)
    }
  }

  public object Channel : Adapter<ChannelQuery.Channel> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(
      reader: JsonReader,
      customScalarAdapters: CustomScalarAdapters,
    ): ChannelQuery.Channel {
      var `__typename`: String? = null

      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> `__typename` = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }

      // The fragment is read from the same object, so start over.
      reader.rewind()
      val _channelFragment = ChannelFragmentImpl_ResponseAdapter.ChannelFragment.fromJson(reader,
          customScalarAdapters)

      // Inside a present channel, __typename is still required; {"channel":{}} reaches
      // missingField.
      return ChannelQuery.Channel(
        `__typename` = `__typename` ?: missingField(reader, "__typename"),
        channelFragment = _channelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: ChannelQuery.Channel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.`__typename`)
      // The fragment writes its own fields straight after __typename, inside the same object.
      ChannelFragmentImpl_ResponseAdapter.ChannelFragment.toJson(writer, customScalarAdapters,
          value.channelFragment)
    }
  }
}
