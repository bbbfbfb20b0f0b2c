/*
 * Decodes and encodes the result of subscribing to a channel as SubscribeChannelMutation.Data. The
 * "subscribeChannel" field is required and non-null. Its object is buffered by obj(true) so that
 * SubscribeChannel can read __typename, rewind, and let ChannelFragmentImpl_ResponseAdapter read
 * the same object for the channel fields. When writing, __typename is emitted first and the
 * fragment's fields follow in the same object.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.SubscribeChannelMutation
import de.braretix.mobile.gateway.news.generated.fragment.ChannelFragmentImpl_ResponseAdapter

object SubscribeChannelMutation_ResponseAdapter {
  object Data : Adapter<SubscribeChannelMutation.Data> {
    val RESPONSE_NAMES = listOf("subscribeChannel")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SubscribeChannelMutation.Data {
      var _subscribeChannel: SubscribeChannelMutation.SubscribeChannel? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // No nullable() wrapper is used here, so the value must be a JSON object; the buffering
          // from obj(true) is what makes the later rewind work.
          0 -> _subscribeChannel = SubscribeChannel.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // If the loop ended without ever seeing "subscribeChannel", missingField throws instead of
      // returning Data with no channel.
      return SubscribeChannelMutation.Data(
        subscribeChannel = _subscribeChannel ?: missingField(reader, "subscribeChannel")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubscribeChannelMutation.Data,
    ) {
      writer.name("subscribeChannel")
      SubscribeChannel.obj(true).toJson(writer, customScalarAdapters,
          value.subscribeChannel)
    }
  }

  object SubscribeChannel : Adapter<SubscribeChannelMutation.SubscribeChannel> {
    val RESPONSE_NAMES = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        SubscribeChannelMutation.SubscribeChannel {
      var __typename: String? = null
      // Only __typename is picked out on this pass; the other channel fields are left for the
      // fragment adapter after the rewind.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Returns the reader to the start of the buffered object, so the fragment's own name loop
      // begins at the first field.
      reader.rewind()
      val _channelFragment =
          ChannelFragmentImpl_ResponseAdapter.ChannelFragment.fromJson(reader,
          customScalarAdapters)
      // Both parts come from the same JSON object: __typename from the scan above, and
      // channelFragment from the second pass.
      return SubscribeChannelMutation.SubscribeChannel(
        __typename = __typename ?: missingField(reader, "__typename"),
        channelFragment = _channelFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: SubscribeChannelMutation.SubscribeChannel,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Must follow the __typename write so that both end up as fields of the one object opened by
      // the obj wrapper.
      ChannelFragmentImpl_ResponseAdapter.ChannelFragment.toJson(writer, customScalarAdapters,
          value.channelFragment)
    }
  }
}
