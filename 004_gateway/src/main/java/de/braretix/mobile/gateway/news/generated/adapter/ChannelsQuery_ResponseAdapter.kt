/*
 * Reads and writes the ChannelsQuery response. Data expects a required channels array and turns
 * each element into a Channel. A Channel keeps the element's __typename and parses the rest
 * through the ChannelFragment adapter. Elements are buffered, so Channel can read each object
 * twice: once for __typename and once, after a rewind, for the fragment.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.ChannelsQuery
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragmentImpl_ResponseAdapter

object ChannelsQuery_ResponseAdapter {
  object Data : Adapter<ChannelsQuery.Data> {
    val RESPONSE_NAMES: List<String> = listOf("channels")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChannelsQuery.Data {
      var _channels: List<ChannelsQuery.Channel>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // This list is not wrapped in nullable(). obj(true) buffers every element so that
          // Channel.fromJson can rewind it.
          0 -> _channels = Channel.obj(true).list().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // An absent channels key fails through missingField, while {"channels": []} yields Data with
      // an empty list.
      return ChannelsQuery.Data(
        channels = _channels ?: missingField(reader, "channels")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelsQuery.Data,
    ) {
      writer.name("channels")
      Channel.obj(true).list().toJson(writer, customScalarAdapters, value.channels)
    }
  }

  object Channel : Adapter<ChannelsQuery.Channel> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        ChannelsQuery.Channel {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This rewind relies on the element having been buffered by obj(true) in Data. It restarts
      // reading at the object's first field for the fragment adapter.
      reader.rewind()
      val channelFragment = ChannelFragmentImpl_ResponseAdapter.ChannelFragment.fromJson(reader,
          customScalarAdapters)
      // A channel element with no __typename fails through missingField.
      return ChannelsQuery.Channel(
        __typename = __typename ?: missingField(reader, "__typename"),
        channelFragment = channelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: ChannelsQuery.Channel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment's fields are written into the same JSON object after __typename.
      ChannelFragmentImpl_ResponseAdapter.ChannelFragment.toJson(writer, customScalarAdapters,
          value.channelFragment)
    }
  }
}
