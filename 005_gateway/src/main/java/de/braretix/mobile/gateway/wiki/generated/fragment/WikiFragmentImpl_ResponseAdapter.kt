/*
 * Maps the JSON of a wiki response to WikiFragment objects and back, using Apollo adapters. The
 * WikiFragment adapter reads the scalar fields itself. It hands each of its four nested object
 * fields to a nested adapter, wrapped with obj(true) so that the nested adapter gets a buffered
 * reader. Each nested adapter reads only __typename, rewinds that reader and passes the same JSON
 * object to another fragment's adapter, so one object yields both the type name and the embedded
 * fragment. Writing follows the same path in reverse, flattening the type name and the fragment
 * fields into one object.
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

/**
 * An automatically generated file, DO NOT MODIFY
 *
 */
object WikiFragmentImpl_ResponseAdapter {
  /**
   * @return [de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment]
   */
  object WikiFragment : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment> {
    /**
     * selectName returns the position of the current key in this list, and the when branches in
     * fromJson are keyed to those positions, so reordering or inserting a name here without
     * changing the branches would store values in the wrong fields.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "title", "description", "createdAt", "updatedAt", "updatedBy", "contactPerson", "subscription", "tableOfContents")

    /**
     * Fields may arrive in any order; each is parked in a nullable local, and the object is built
     * only after the loop ends. Every field except contactPerson is required: a response lacking
     * title, say, reaches _title!! as null and throws, while one lacking contactPerson yields
     * contactPerson = null.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment {
      var _id: String? = null
      var _title: String? = null
      var _description: String? = null
      var _createdAt: java.util.Date? = null
      var _updatedAt: java.util.Date? = null
      var _updatedBy: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy? = null
      var _contactPerson: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.ContactPerson? = null
      var _subscription: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription? = null
      var _tableOfContents: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents? = null
      while (true) {
        // Any result outside 0..8 ends the loop. A key seen twice is simply assigned again, so the
        // later value wins.
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _description = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _createdAt = DateAdapter.fromJson(reader, customScalarAdapters)
          4 -> _updatedAt = DateAdapter.fromJson(reader, customScalarAdapters)
          5 -> _updatedBy = UpdatedBy.obj(true).fromJson(reader, customScalarAdapters)
          // nullable() lets a JSON null here become a null contactPerson instead of reaching the
          // object adapter.
          6 -> _contactPerson = ContactPerson.obj(true).nullable().fromJson(reader, customScalarAdapters)
          7 -> _subscription = Subscription.obj(true).fromJson(reader, customScalarAdapters)
          8 -> _tableOfContents = TableOfContents.obj(true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment(
        id = _id!!,
        title = _title!!,
        description = _description!!,
        createdAt = _createdAt!!,
        updatedAt = _updatedAt!!,
        updatedBy = _updatedBy!!,
        contactPerson = _contactPerson,
        subscription = _subscription!!,
        tableOfContents = _tableOfContents!!
      )
    }

    /**
     * Emits name and value pairs in the same order as RESPONSE_NAMES but opens and closes no
     * object itself, so the caller must already have begun the enclosing JSON object.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment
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
      UpdatedBy.obj(true).toJson(writer, customScalarAdapters, value.updatedBy)

      writer.name("contactPerson")
      // nullable() writes a JSON null when contactPerson is null, so the key is still present in
      // the output.
      ContactPerson.obj(true).nullable().toJson(writer, customScalarAdapters, value.contactPerson)

      writer.name("subscription")
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)

      writer.name("tableOfContents")
      TableOfContents.obj(true).toJson(writer, customScalarAdapters, value.tableOfContents)
    }
  }

  /**
   * @return [de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy]
   */
  object UpdatedBy : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy> {
    /**
     * Only __typename is selected here; every other field of the object is left for the fragment
     * adapter that reads it after the rewind.
     */
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // rewind moves the reader back to the start of the current object, so the profile fragment
      // adapter sees all fields, including any passed over above. It depends on the buffered
      // reader supplied by obj(true) in the WikiFragment adapter; without the rewind, the fragment
      // adapter would start reading after the keys already consumed.
      reader.rewind()
      val wikiProfileFragment = WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader, customScalarAdapters)
      // A missing __typename throws here, even when the fragment data was read successfully.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy(
        __typename = __typename!!,
        wikiProfileFragment = wikiProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy
    ) {
      // Writes the type name and then the fragment's own fields into the same object, so the
      // output is one flat object rather than a nested fragment key.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer, customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * @return [de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.ContactPerson]
   */
  object ContactPerson : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.ContactPerson> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.ContactPerson {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Same read-then-rewind pass as UpdatedBy; a null contactPerson never reaches this adapter,
      // because the caller wraps it with nullable().
      reader.rewind()
      val wikiProfileFragment = WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.ContactPerson(
        __typename = __typename!!,
        wikiProfileFragment = wikiProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.ContactPerson
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer, customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * @return [de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription]
   */
  object Subscription : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds so that the subscription fragment adapter reads the same object from its first
      // field.
      reader.rewind()
      val subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = subscriptionFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer, customScalarAdapters, value.subscriptionFragment)
    }
  }

  /**
   * @return [de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents]
   */
  object TableOfContents : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinds so that the table of contents fragment adapter re-reads the whole object, not just
      // what follows __typename.
      reader.rewind()
      val tableOfContentsFragment = TableOfContentsFragmentImpl_ResponseAdapter.TableOfContentsFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents(
        __typename = __typename!!,
        tableOfContentsFragment = tableOfContentsFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)

      // Fragment fields are appended after __typename in the same object, mirroring the read path.
      TableOfContentsFragmentImpl_ResponseAdapter.TableOfContentsFragment.toJson(writer, customScalarAdapters, value.tableOfContentsFragment)
    }
  }
}
