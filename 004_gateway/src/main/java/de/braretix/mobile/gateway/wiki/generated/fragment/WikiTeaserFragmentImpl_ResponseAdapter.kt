/*
 * Converts the JSON of a wiki teaser response to WikiTeaserFragment objects and back. The
 * top-level adapter reads seven fields by name and hands the nested updatedBy and subscription
 * objects to the UpdatedBy and Subscription adapters through Adapters._obj. Each nested adapter
 * reads only __typename itself, rewinds the reader, and lets the profile or subscription fragment
 * adapter parse the same object again, so the typename and the fragment data come from one JSON
 * object. Writing mirrors this: each nested toJson emits __typename followed by the fragment's own
 * fields.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import java.util.Date

// region WikiTeaserFragment
object WikiTeaserFragmentImpl_ResponseAdapter {
  object WikiTeaserFragment : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment> {
    /**
     * Order matters: selectName returns the position of the matched name in this list, and the
     * when branches in fromJson rely on those positions, so 0 is id and 6 is subscription.
     */
    val RESPONSE_NAMES: List<String> = listOf("id",
        "title",
        "description",
        "createdAt",
        "updatedAt",
        "updatedBy",
        "subscription")

    /**
     * Fields may arrive in any order, so each value is kept in a nullable local until the loop
     * ends and the object is built.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment {
      var _id: String? = null
      var _title: String? = null
      var _description: String? = null
      var _createdAt: Date? = null
      var _updatedAt: Date? = null
      var _updatedBy: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy? = null
      var _subscription: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription? = null
      // The loop stops as soon as selectName yields an index other than 0 to 6, which the else
      // branch treats as the end of the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // createdAt and updatedAt go through DateAdapter and become java.util.Date values rather
          // than strings.
          3 -> _createdAt = DateAdapter.fromJson(reader, customScalarAdapters)
          4 -> _updatedAt = DateAdapter.fromJson(reader, customScalarAdapters)
          // Passing true buffers the nested object, which the UpdatedBy adapter needs because it
          // rewinds and reads that object twice.
          5 -> _updatedBy = Adapters._obj(UpdatedBy, true).fromJson(reader, customScalarAdapters)
          6 -> _subscription = Adapters._obj(Subscription, true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field is required: if one was absent from the JSON, its local is still null and !!
      // throws NullPointerException, so a partial response fails instead of producing a teaser
      // with gaps.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment(
        id = _id!!,
        title = _title!!,
        description = _description!!,
        createdAt = _createdAt!!,
        updatedAt = _updatedAt!!,
        updatedBy = _updatedBy!!,
        subscription = _subscription!!
      )
    }

    /**
     * Fields are written in the same order as RESPONSE_NAMES; the nested objects are wrapped by
     * _obj, so UpdatedBy and Subscription write only the members inside them.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("description")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.description)

      writer.name("createdAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.createdAt)

      writer.name("updatedAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.updatedAt)

      writer.name("updatedBy")
      Adapters._obj(UpdatedBy, true).toJson(writer, customScalarAdapters, value.updatedBy)

      writer.name("subscription")
      Adapters._obj(Subscription, true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  object UpdatedBy : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding goes back to the start of this object so the fragment adapter can read all of
      // its fields, including those the loop above already passed over.
      reader.rewind()
      val _wikiProfileFragment = WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy(
        __typename = __typename!!,
        wikiProfileFragment = _wikiProfileFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // The fragment adapter appends its fields to the same object right after __typename, without
      // opening a nested object of its own.
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer, customScalarAdapters, value.wikiProfileFragment)
    }
  }

  object Subscription : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same two-pass read as UpdatedBy: after __typename, the reader returns to the object's
      // start and SubscriptionFragment parses the whole object.
      reader.rewind()
      val _subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer, customScalarAdapters, value.subscriptionFragment)
    }
  }
}
// endregion
