/*
 * Converts between JSON and the WikiTeaserFragment data class and its three nested types, using
 * Apollo's JsonReader and JsonWriter. The outer adapter reads or writes scalar fields with
 * StringAdapter and DateAdapter and hands each nested object to its own adapter. Each nested
 * adapter reads __typename, rewinds, and passes the same object to a shared fragment adapter
 * (WikiProfileFragment or SubscriptionFragment). Writing mirrors reading, with the same field
 * names.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import java.util.Date

/**
 * Holds one adapter per object level, so each nested JSON object is parsed by its own adapter.
 */
object WikiTeaserFragmentImpl_ResponseAdapter {

  object WikiTeaserFragment :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment> {
    /**
     * selectName returns an index into this list, so the order here must match the order of the
     * 0..7 branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "description", "createdAt",
        "updatedAt", "updatedBy", "contactPerson", "subscription")

    /**
     * Builds the fragment from the fields of the current JSON object, in any order; a later
     * duplicate key overwrites an earlier value.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment {
      // Each local stays null until its key is read, which lets the constructor call below detect
      // missing fields.
      var _id: String? = null
      var _title: String? = null
      var _description: String? = null
      var _createdAt: Date? = null
      var _updatedAt: Date? = null
      var _updatedBy: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy? = null
      var _contactPerson: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.ContactPerson? = null
      var _subscription: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription? = null
      // The loop ends when selectName returns an index not in 0..7, which the else branch treats
      // as the end of the object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdAt = DateAdapter.fromJson(reader, customScalarAdapters)
          4 -> _updatedAt = DateAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers the nested object, so the UpdatedBy adapter can rewind over it.
          5 -> _updatedBy = UpdatedBy.obj(true).fromJson(reader, customScalarAdapters)
          // contactPerson is the only field wrapped in nullable(), so a JSON null is accepted here
          // and becomes a null property.
          6 -> _contactPerson =
              ContactPerson.obj(true).nullable().fromJson(reader,
              customScalarAdapters)
          7 -> _subscription = Subscription.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Every field except contactPerson is required; for example, a response without "title"
      // leaves _title null, and the !! throws a NullPointerException.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment(
        id = _id!!,
        title = _title!!,
        description = _description!!,
        createdAt = _createdAt!!,
        updatedAt = _updatedAt!!,
        updatedBy = _updatedBy!!,
        contactPerson = _contactPerson,
        subscription = _subscription!!
      )
    }

    /**
     * Writes only name and value pairs, in the order of RESPONSE_NAMES, so the caller must already
     * have opened the enclosing JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("description")
      StringAdapter.toJson(writer, customScalarAdapters, value.description)
      writer.name("createdAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.createdAt)
      writer.name("updatedAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("updatedBy")
      // The obj wrapper opens and closes the nested object around the UpdatedBy adapter's output.
      UpdatedBy.obj(true).toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("contactPerson")
      ContactPerson.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.contactPerson)
      writer.name("subscription")
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  /**
   * Reads __typename itself, then delegates every other field of the same object to the profile
   * fragment adapter.
   */
  object UpdatedBy :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns the reader to the start of this object, so the fragment adapter sees all its keys,
      // including those skipped while looking for __typename. This depends on the buffering from
      // obj(true).
      reader.rewind()
      // The fragment adapter parses the rest of the object, which comes after the rewind.
      val _wikiProfileFragment = WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy(
        __typename = __typename!!,
        wikiProfileFragment = _wikiProfileFragment
      )
    }

    /**
     * Writes __typename and then the fragment's fields into the same JSON object, which the obj
     * wrapper opens and closes.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.UpdatedBy,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The profile fragment's fields are written flat into this object rather than nested under
      // their own key.
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer,
          customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * Follows the same read, rewind and delegate steps as UpdatedBy, for the nullable contactPerson
   * field.
   */
  object ContactPerson :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.ContactPerson> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.ContactPerson {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding lets the profile fragment adapter reread this object from its first key.
      reader.rewind()
      val _wikiProfileFragment = WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.ContactPerson(
        __typename = __typename!!,
        wikiProfileFragment = _wikiProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.ContactPerson,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer,
          customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * Follows the same steps as the profile-backed adapters, but delegates to the subscription
   * fragment adapter instead.
   */
  object Subscription :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Reset to the start of this object, so SubscriptionFragment parses its fields from the
      // beginning.
      reader.rewind()
      val _subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiTeaserFragment.Subscription,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The subscription fragment's fields go into the same object, directly after __typename.
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer,
          customScalarAdapters, value.subscriptionFragment)
    }
  }
}
