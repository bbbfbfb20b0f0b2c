/*
 * Converts the response of the unsubscribe-channel mutation between JSON and typed data. Data
 * reads the one top-level key and passes its object to UnsubscribeChannel through obj(true), which
 * buffers that object so it can be read more than once. UnsubscribeChannel takes __typename in a
 * first pass, then rewinds and lets the channel fragment adapter read the same fields again.
 * Writing follows the same path in reverse, so __typename and the fragment's fields end up side by
 * side in one object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.UnsubscribeChannelMutation
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragmentImpl_ResponseAdapter

object UnsubscribeChannelMutation_ResponseAdapter {
  object Data : Adapter<UnsubscribeChannelMutation.Data> {
    /**
     * selectName returns the position of a matched key in this list, which is why the only when
     * branch is 0.
     */
    val RESPONSE_NAMES = listOf("unsubscribeChannel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnsubscribeChannelMutation.Data {
      var _unsubscribeChannel: UnsubscribeChannelMutation.UnsubscribeChannel? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _unsubscribeChannel = UnsubscribeChannel.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If the key never arrived, the variable is still null and missingField throws, so Data is
      // never built without it.
      return UnsubscribeChannelMutation.Data(
        unsubscribeChannel = _unsubscribeChannel ?: missingField(reader, "unsubscribeChannel")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnsubscribeChannelMutation.Data,
    ) {
      writer.name("unsubscribeChannel")
      UnsubscribeChannel.obj(true).toJson(writer, customScalarAdapters, value.unsubscribeChannel)
    }
  }

  /**
   * Reads __typename, then rewinds the buffered object and reads it again as the fragment.
   */
  object UnsubscribeChannel : Adapter<UnsubscribeChannelMutation.UnsubscribeChannel> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        UnsubscribeChannelMutation.UnsubscribeChannel {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // The first loop has already consumed the buffered object. Without rewinding, the fragment
      // adapter would start at its end and find no fields.
      reader.rewind()
      val _channelFragment = ChannelFragmentImpl_ResponseAdapter.ChannelFragment.fromJson(reader, customScalarAdapters)
      return UnsubscribeChannelMutation.UnsubscribeChannel(
        __typename = __typename ?: missingField(reader, "__typename"),
        channelFragment = _channelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: UnsubscribeChannelMutation.UnsubscribeChannel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // No name is written first: the fragment's fields go straight into the object that already
      // holds __typename.
      ChannelFragmentImpl_ResponseAdapter.ChannelFragment.toJson(writer, customScalarAdapters, value.channelFragment)
    }
  }
}
