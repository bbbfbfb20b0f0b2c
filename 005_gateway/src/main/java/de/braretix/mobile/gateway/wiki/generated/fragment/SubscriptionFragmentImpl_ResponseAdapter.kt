/*
 * Converts a SubscriptionFragment between JSON and objects. fromJson loops over the object's
 * names, storing itemId and isSubscribed as they come, then builds the data class. toJson writes
 * both fields into an object the caller has already opened, which lets SubscribedWikiFragment's
 * adapter merge them into its own subscription object.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

public object SubscriptionFragmentImpl_ResponseAdapter {
  public object SubscriptionFragment :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment> {
    public val RESPONSE_NAMES: List<String> = listOf("itemId", "isSubscribed")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment {
      var _itemId: String? = null
      var _isSubscribed: Boolean? = null
      while (true) {
        // An index of -1 from selectName means no known name is left and ends the loop. A field
        // that appears twice keeps its last value.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _itemId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _isSubscribed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // If either field was absent, its variable is still null and the !! throws, so a half-filled
      // fragment is never returned.
      return de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment(
        itemId = _itemId!!,
        isSubscribed = _isSubscribed!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.SubscriptionFragment,
    ) {
      // There is no beginObject or endObject here, so the output depends on the caller's open
      // object.
      writer.name("itemId")
      StringAdapter.toJson(writer, customScalarAdapters, value.itemId)
      writer.name("isSubscribed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isSubscribed)
    }
  }
}
