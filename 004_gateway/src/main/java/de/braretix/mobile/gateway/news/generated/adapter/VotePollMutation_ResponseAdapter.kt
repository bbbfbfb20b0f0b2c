/*
 * Converts the JSON response of the poll-vote mutation into VotePollMutation.Data and back. Data
 * requires the votePoll key and reads it through a buffered VotePoll adapter. VotePoll keeps only
 * __typename from its first pass, then rewinds so the poll fragment adapter can read the same
 * object from its start. Writing reverses this: __typename first, then the fragment's fields
 * through the same writer.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj
import de.braretix.mobile.gateway.news.generated.VotePollMutation
import de.braretix.mobile.gateway.news.generated.fragment.PollFragmentImpl_ResponseAdapter

public object VotePollMutation_ResponseAdapter {
  public object Data : Adapter<VotePollMutation.Data> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "votePoll",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): VotePollMutation.Data {
      var votePoll: VotePollMutation.VotePoll? = null

      while (true) {
        // Index 0 is votePoll, and any other result of selectName ends the loop.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> votePoll = VotePoll.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }

      // A response lacking votePoll makes missingField throw rather than build Data with a null.
      return VotePollMutation.Data(
        votePoll = votePoll ?: missingField(reader, "votePoll")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VotePollMutation.Data,
    ) {
      writer.name("votePoll")
      VotePoll.obj(true).toJson(writer, customScalarAdapters,
          value.votePoll)
    }
  }

  public object VotePoll : Adapter<VotePollMutation.VotePoll> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        VotePollMutation.VotePoll {
      var __typename: String? = null

      // This loop can consume the object up to its end, which is why the rewind below is needed
      // before the fragment reads.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewind works only on the buffered reader supplied by obj(true) in Data.fromJson.
      reader.rewind()
      val pollFragment = PollFragmentImpl_ResponseAdapter.PollFragment.fromJson(reader,
          customScalarAdapters)

      // __typename is mandatory even though pollFragment was built. missingField throws if the
      // first pass never saw it.
      return VotePollMutation.VotePoll(
        __typename = __typename ?: missingField(reader, "__typename"),
        pollFragment = pollFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: VotePollMutation.VotePoll,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      PollFragmentImpl_ResponseAdapter.PollFragment.toJson(writer, customScalarAdapters,
          value.pollFragment)
    }
  }
}
