/*
 * Converts a wiki article response between JSON and the WikiArticleFragment model using Apollo
 * adapters. The outer adapter reads each known key into a nullable local, then builds the model
 * and fails if a required key was never seen. Nested objects go to the inner adapters through
 * obj(true), wrapped in list() or nullable() where the field needs it. Each inner adapter reads
 * __typename, rewinds the same buffered object and passes it to another fragment adapter, so one
 * JSON object fills two parts of the model. toJson writes the same keys back in a fixed order.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj
import java.util.Date

object WikiArticleFragmentImpl_ResponseAdapter {
  object WikiArticleFragment :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment> {
    /**
     * The index selectName returns is the position in this list, so the order here must match the
     * numbered branches in fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "parentId", "wikiId", "ancestors", "content", "updatedAt", "updatedBy", "contactPerson", "subscription")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment {
      // Every field starts as null, so a key missing from the JSON stays null and can be detected
      // when the model is built.
      var _id: String? = null
      var _title: String? = null
      var _parentId: String? = null
      var _wikiId: String? = null
      var _ancestors: List<de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor>? = null
      var _content: String? = null
      var _updatedAt: Date? = null
      var _updatedBy: de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy? = null
      var _contactPerson: de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.ContactPerson? = null
      var _subscription: de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription? = null
      // selectName skips keys not in RESPONSE_NAMES and returns -1 once the object has no more
      // names, which ends the loop. If a key appears twice, the later value overwrites the earlier
      // one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _parentId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _wikiId = StringAdapter.fromJson(reader, customScalarAdapters)
          // Each array element is buffered by obj(true), which lets Ancestor.fromJson rewind over
          // it. An empty array gives an empty list, not null.
          4 -> _ancestors = Ancestor.obj(true).list().fromJson(reader, customScalarAdapters)
          5 -> _content = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _updatedAt = DateAdapter.fromJson(reader, customScalarAdapters)
          7 -> _updatedBy = UpdatedBy.obj(true).fromJson(reader, customScalarAdapters)
          // With nullable(), a JSON null yields a null contactPerson without calling the
          // ContactPerson adapter. It is the only field here allowed to be null.
          8 -> _contactPerson = ContactPerson.obj(true).nullable().fromJson(reader, customScalarAdapters)
          9 -> _subscription = Subscription.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field except contactPerson uses !!, so a required key that is absent (or null)
      // throws a NullPointerException here instead of giving a partial model.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment(
        id = _id!!,
        title = _title!!,
        parentId = _parentId!!,
        wikiId = _wikiId!!,
        ancestors = _ancestors!!,
        content = _content!!,
        updatedAt = _updatedAt!!,
        updatedBy = _updatedBy!!,
        contactPerson = _contactPerson,
        subscription = _subscription!!
      )
    }

    /**
     * Writes only name and value pairs and no braces of its own, so the caller must already have
     * an object open. For nested fields, the obj() wrappers supply the braces.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("parentId")
      StringAdapter.toJson(writer, customScalarAdapters, value.parentId)
      writer.name("wikiId")
      StringAdapter.toJson(writer, customScalarAdapters, value.wikiId)
      writer.name("ancestors")
      // The list() wrapper writes a JSON array, and each element goes through the Ancestor adapter
      // inside its own object.
      Ancestor.obj(true).list().toJson(writer, customScalarAdapters,
          value.ancestors)
      writer.name("content")
      StringAdapter.toJson(writer, customScalarAdapters, value.content)
      writer.name("updatedAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("updatedBy")
      UpdatedBy.obj(true).toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("contactPerson")
      // A null contactPerson is written as JSON null by the nullable() wrapper.
      ContactPerson.obj(true).nullable().toJson(writer, customScalarAdapters,
          value.contactPerson)
      writer.name("subscription")
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  /**
   * Builds one ancestor entry from a single JSON object: __typename comes from this adapter and
   * the rest comes from AncestorFragment.
   */
  object Ancestor :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor {
      var __typename: String? = null
      while (true) {
        // Only __typename is matched here. The other keys are skipped and left for the fragment
        // adapter to read after the rewind.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // rewind needs a buffered reader, which the obj(true) wrapping at the call site provides.
      // The fragment adapter then reads the full object from its first key.
      val _ancestorFragment = AncestorFragmentImpl_ResponseAdapter.AncestorFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor(
        __typename = __typename!!,
        ancestorFragment = _ancestorFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment writes its fields into the same open object after __typename, giving the flat
      // shape that fromJson expects to read back.
      AncestorFragmentImpl_ResponseAdapter.AncestorFragment.toJson(writer, customScalarAdapters,
          value.ancestorFragment)
    }
  }

  /**
   * Adapter for the article's updatedBy object. It pairs __typename with the fields that
   * WikiProfileFragment reads from the same object.
   */
  object UpdatedBy :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // WikiProfileFragment rereads the whole object, so its fields and __typename come from one
      // JSON object.
      val _wikiProfileFragment =
          WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy(
        __typename = __typename!!,
        wikiProfileFragment = _wikiProfileFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer,
          customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * Has the same structure as UpdatedBy and also fills a WikiProfileFragment. It is reached only
   * when contactPerson is not JSON null, because nullable() handles the null case first.
   */
  object ContactPerson :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.ContactPerson> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.ContactPerson {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // Like UpdatedBy, this rereads the buffered object after the rewind above, so the profile
      // fields come from the same JSON object that supplied __typename.
      val _wikiProfileFragment =
          WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.ContactPerson(
        __typename = __typename!!,
        wikiProfileFragment = _wikiProfileFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.ContactPerson) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer,
          customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * Adapter for the required subscription object. It pairs __typename with the fields read by
   * SubscriptionFragment.
   */
  object Subscription :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Read the same object again for the fragment's fields
      reader.rewind()
      // If the reader were not buffered, this second pass could not start again at the first key,
      // so the outer adapter's obj(true) for subscription is needed.
      val _subscriptionFragment =
          SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader,
          customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`:
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the subscription fragment's fields after __typename in the same object, mirroring
      // how fromJson reads it.
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer,
          customScalarAdapters, value.subscriptionFragment)
    }
  }
}
