/*
 * Converts between a likes JSON object and LikesFragment for Apollo. Its single field, data, is a
 * JSON array whose elements are each parsed by the Data adapter inside a buffered object. Data
 * reads __typename, rewinds and hands the whole element to LikeFragmentImpl_ResponseAdapter, which
 * in turn parses the nested profile. Writing produces the same flat layout: __typename followed by
 * the like's fields in one object.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.obj

@Suppress("NAME_SHADOWING", "UNUSED_ANONYMOUS_PARAMETER", "LocalVariableName",
    "RedundantExplicitType", "RedundantVisibilityModifier", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
public object LikesFragmentImpl_ResponseAdapter {
  public object LikesFragment : Adapter<de.braretix.mobile.gateway.news.generated.fragment.LikesFragment> {
    public val RESPONSE_NAMES: List<String> = listOf("data")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.LikesFragment {
      var _data: List<de.braretix.mobile.gateway.news.generated.fragment.LikesFragment.Data>? =
          null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> {
            // list() applies the buffered element adapter to each array entry in order; an empty
            // array yields an empty list, which is not null and so passes the check below.
            _data = Data.obj(true).list().fromJson(reader, customScalarAdapters)
          }
          else -> break
        }
      }
      // An absent data key leaves _data null, so missingField throws.
      return de.braretix.mobile.gateway.news.generated.fragment.LikesFragment(
        data = _data ?: missingField(reader, "data")
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.LikesFragment,
    ) {
      writer.name("data")
      Data.obj(true).list().toJson(writer, customScalarAdapters, value.`data`)
    }
  }

  public object Data : Adapter<de.braretix.mobile.gateway.news.generated.fragment.LikesFragment.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.LikesFragment.Data {
      var __typename: String? = null
      // The loop collects __typename and ends when selectName returns anything other than 0.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Rewinding returns to the start of the buffered element, so the LikeFragment adapter sees
      // all of its fields, not only those after the point reached above.
      reader.rewind()
      val _likeFragment = LikeFragmentImpl_ResponseAdapter.LikeFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.news.generated.fragment.LikesFragment.Data(
        __typename = __typename ?: missingField(reader, "__typename"),
        likeFragment = _likeFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.LikesFragment.Data,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The like's fields are written without a name into the current element, next to __typename,
      // which is the flat shape fromJson expects.
      LikeFragmentImpl_ResponseAdapter.LikeFragment.toJson(writer, customScalarAdapters,
          value.likeFragment)
    }
  }
}
