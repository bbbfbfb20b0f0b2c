/*
 * Converts between a like's JSON object and LikeFragment for Apollo. The outer adapter reads id,
 * itemId and profile in any order and passes profile to the Profile adapter inside a buffered
 * object wrapper. Profile reads __typename, rewinds that buffered object and lets
 * NewsProfileFragmentImpl_ResponseAdapter parse it again whole, so the fragment's fields sit flat
 * beside __typename. Writing mirrors this layout.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.AnyAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantExplicitType", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public object LikeFragmentImpl_ResponseAdapter {
  public object LikeFragment : Adapter<de.braretix.mobile.gateway.news.generated.fragment.LikeFragment> {
    /**
     * Indices in this list select the when branches below: "itemId" is index 1, so selectName
     * returning 1 sends the value to AnyAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "itemId", "profile")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.LikeFragment {
      var _id: String? = null
      var _itemId: Any? = null
      var _profile: de.braretix.mobile.gateway.news.generated.fragment.LikeFragment.Profile? =
          null
      while (true) {
        // Fields may arrive in any order, and a repeated name overwrites the earlier value; the
        // loop ends once selectName returns something other than 0, 1 or 2.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            _id = StringAdapter.fromJson(reader, customScalarAdapters)
          }
          1 -> {
            _itemId = AnyAdapter.fromJson(reader, customScalarAdapters)
          }
          2 -> {
            // obj(true) buffers the profile object, which Profile.fromJson needs in order to
            // rewind and read it a second time.
            _profile = Profile.obj(true).fromJson(reader, customScalarAdapters)
          }
          else -> break
        }
      }
      // Any required field still null after the loop makes missingField throw, so a partly filled
      // LikeFragment is never returned.
      return de.braretix.mobile.gateway.news.generated.fragment.LikeFragment(
        id = _id ?: missingField(reader, "id"),
        itemId = _itemId ?: missingField(reader, "itemId"),
        profile = _profile ?: missingField(reader, "profile")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.LikeFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("itemId")
      AnyAdapter.toJson(writer, customScalarAdapters, value.itemId)

      writer.name("profile")
      Profile.obj(true).toJson(writer, customScalarAdapters, value.profile)
    }
  }

  public object Profile : Adapter<de.braretix.mobile.gateway.news.generated.fragment.LikeFragment.Profile> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.LikeFragment.Profile {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinding to the start of the buffered object lets the fragment adapter see every field,
      // __typename included, not only those after the point reached above.
      reader.rewind()
      val _newsProfileFragment = NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(
          reader, customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.LikeFragment.Profile(
        __typename = __typename ?: missingField(reader, "__typename"),
        newsProfileFragment = _newsProfileFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.LikeFragment.Profile,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // No name is written first: the fragment's fields go straight into the current profile
      // object after __typename, matching how fromJson reads them.
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }
}
