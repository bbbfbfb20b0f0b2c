/*
 * Converts the wiki fragment between JSON and Kotlin objects for Apollo. The outer adapter reads
 * eight fields by name into nullable locals and then builds the fragment, throwing
 * NullPointerException if any field is absent. Each of the three nested objects has its own
 * adapter: it scans for __typename, rewinds the buffered object and hands the whole object to
 * another fragment adapter. Writing uses the same field order, and each nested adapter adds its
 * fragment's fields after __typename.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.obj
import java.util.Date

/**
 * Holds one adapter per object level; the outer adapter reaches the nested ones through obj(true),
 * which buffers each nested object so it can be rewound.
 */
object WikiFragmentImpl_ResponseAdapter {
  object WikiFragment : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment> {
    /**
     * A name's index in this list is its branch number in the when inside fromJson, so inserting
     * or reordering a name means renumbering those branches to match.
     */
    val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "title",
        "description",
        "createdAt",
        "updatedAt",
        "updatedBy",
        "subscription",
        "tableOfContents"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment {
      var __id: String? = null
      var __title: String? = null
      var __description: String? = null
      var __createdAt: Date? = null
      var __updatedAt: Date? = null
      var __updatedBy: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy? = null
      var __subscription: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription? = null
      var __tableOfContents: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents? = null
      // Fields may arrive in any order, because each name is matched by selectName rather than by
      // position. A repeated name overwrites the earlier value. The end of the object, or a name
      // outside the list, gives no index from 0 to 7 and ends the loop.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> __title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> __description = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> __createdAt = DateAdapter.fromJson(reader, customScalarAdapters)
          4 -> __updatedAt = DateAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) first reads the nested JSON object into a buffer, and the nested adapter
          // relies on that because it rewinds and reads the object a second time.
          5 -> __updatedBy = UpdatedBy.obj(true).fromJson(reader, customScalarAdapters)
          6 -> __subscription = Subscription.obj(true).fromJson(reader,
              customScalarAdapters)
          7 -> __tableOfContents = TableOfContents.obj(true).fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Each !! makes its field mandatory: if tableOfContents never appeared, its local is still
      // null and construction throws NullPointerException instead of returning a partial fragment.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment(
          id = __id!!,
          title = __title!!,
          description = __description!!,
          createdAt = __createdAt!!,
          updatedAt = __updatedAt!!,
          updatedBy = __updatedBy!!,
          subscription = __subscription!!,
          tableOfContents = __tableOfContents!!
      )
    }

    /**
     * Writes names in the same order as RESPONSE_NAMES, and writes only the members, never calling
     * beginObject or endObject itself.
     */
    public override fun toJson(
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
      // The obj wrapper opens and closes the nested object around the members written by the
      // nested adapter.
      UpdatedBy.obj(true).toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("subscription")
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)
      writer.name("tableOfContents")
      TableOfContents.obj(true).toJson(writer, customScalarAdapters,
          value.tableOfContents)
    }
  }

  /**
   * Reads __typename itself, then passes the same JSON object to the profile fragment adapter for
   * every other field.
   */
  object UpdatedBy : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Returns the reader to the start of the buffered object so that the profile fragment
      // adapter sees all fields; this needs the buffering that obj(true) provides.
      reader.rewind()
      val wikiProfileFragment = WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy(
          __typename = __typename!!,
          wikiProfileFragment = wikiProfileFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.UpdatedBy
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Writes the profile fragment's members into the same object right after __typename, so no
      // extra level of nesting appears.
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer, customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * Follows the same read, rewind and delegate steps as UpdatedBy, with the subscription fragment
   * adapter parsing the rest.
   */
  object Subscription : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The subscription fragment adapter then starts again from the object's first field,
      // wherever the typename loop stopped.
      reader.rewind()
      val subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.Subscription(
          __typename = __typename!!,
          subscriptionFragment = subscriptionFragment
      )
    }

    public override fun toJson(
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
   * Follows the same steps, delegating to the table-of-contents fragment adapter.
   */
  object TableOfContents : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents> {
    val RESPONSE_NAMES: List<String> = listOf(
        "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      reader.rewind()
      val tableOfContentsFragment = TableOfContentsFragmentImpl_ResponseAdapter.TableOfContentsFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents(
          __typename = __typename!!,
          tableOfContentsFragment = tableOfContentsFragment
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.wiki.generated.fragment.WikiFragment.TableOfContents
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Completes the object that the obj wrapper began, giving one flat object with __typename
      // and the fragment's fields.
      TableOfContentsFragmentImpl_ResponseAdapter.TableOfContentsFragment.toJson(writer, customScalarAdapters, value.tableOfContentsFragment)
    }
  }
}
