/*
 * Converts between JSON and the WikiChapterFragment model and its four nested objects, using the
 * Apollo GraphQL client's adapter types. The outer adapter reads seven fields by name in any
 * order. It hands ancestors, updatedBy, tableOfContents and subscription to the nested adapters
 * below, and reads updatedAt through DateAdapter. Each nested adapter reads only __typename
 * itself, then rewinds the reader and passes the same object to a fragment adapter such as
 * AncestorFragmentImpl_ResponseAdapter.AncestorFragment, so the nested model holds both. Writing
 * follows the same path, emitting fields in a fixed order.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.adapter.DateAdapter
import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.Adapters
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter

import java.util.Date

public object WikiChapterFragmentImpl_ResponseAdapter {
  /**
   * Handles a whole chapter object and calls the four nested adapters below for its object-valued
   * fields.
   */
  public object WikiChapterFragment : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment> {
    /**
     * Each name's position is the index selectName returns, so this order must match branches 0 to
     * 6 in fromJson. Inserting a name in the middle shifts every later branch.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
        "id",
        "title",
        "ancestors",
        "updatedAt",
        "updatedBy",
        "tableOfContents",
        "subscription",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment {
      // Every field starts as null so that a key absent from the JSON can be detected after the
      // loop.
      var _id: String? = null
      var _title: String? = null
      var _ancestors: List<de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Ancestor>? = null
      var _updatedAt: Date? = null
      var _updatedBy: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.UpdatedBy? = null
      var _tableOfContents: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.TableOfContents? = null
      var _subscription: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Subscription? = null
      // Keys may arrive in any order. For {"title":"Intro","id":"c1",...}, selectName returns 1
      // and then 0, so _title is filled before _id. Any index outside 0 to 6 ends the loop. If a
      // key repeats, the later value overwrites the earlier one.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          // The Ancestor adapter below reads each list element. The true argument asks _obj to
          // buffer the element, which that adapter relies on because it calls reader.rewind().
          2 -> _ancestors = Adapters._list(Adapters._obj(Ancestor, true)).fromJson(reader, customScalarAdapters)
          // updatedAt goes through DateAdapter rather than a string adapter, so _updatedAt holds a
          // java.util.Date.
          3 -> _updatedAt = DateAdapter.fromJson(reader, customScalarAdapters)
          4 -> _updatedBy = Adapters._obj(UpdatedBy, true).fromJson(reader, customScalarAdapters)
          5 -> _tableOfContents = Adapters._obj(TableOfContents, true).fromJson(reader, customScalarAdapters)
          6 -> _subscription = Adapters._obj(Subscription, true).fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All seven keys are required. If any was absent, its !! throws NullPointerException and no
      // partial WikiChapterFragment is built.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment(
        id = _id!!,
        title = _title!!,
        ancestors = _ancestors!!,
        updatedAt = _updatedAt!!,
        updatedBy = _updatedBy!!,
        tableOfContents = _tableOfContents!!,
        subscription = _subscription!!,
      )
    }

    /**
     * Writes only name/value pairs, with no beginObject or endObject, so the caller must already
     * have opened the enclosing JSON object. The output order is fixed, whatever order fromJson
     * accepted.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment) {
      writer.name("id")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("ancestors")
      // Nested values go through the same _obj(…, true) wrappers and nested adapters that fromJson
      // uses for these keys.
      Adapters._list(Adapters._obj(Ancestor, true)).toJson(writer, customScalarAdapters, value.ancestors)
      writer.name("updatedAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("updatedBy")
      Adapters._obj(UpdatedBy, true).toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("tableOfContents")
      Adapters._obj(TableOfContents, true).toJson(writer, customScalarAdapters, value.tableOfContents)
      writer.name("subscription")
      Adapters._obj(Subscription, true).toJson(writer, customScalarAdapters, value.subscription)
    }
  }

  public object Ancestor : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Ancestor> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    /**
     * Only __typename is taken in this pass; the ancestor's other data is left for
     * AncestorFragment to read.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Ancestor {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Moves back to the start of this object so AncestorFragment reads it from its first key.
      // Without this, the fragment adapter would start where the loop stopped. It depends on the
      // buffering requested by _obj(Ancestor, true).
      reader.rewind()
      val _ancestorFragment = AncestorFragmentImpl_ResponseAdapter.AncestorFragment.fromJson(reader, customScalarAdapters)
      // __typename!! throws if the object had no __typename, even when the fragment read
      // succeeded.
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Ancestor(
        __typename = __typename!!,
        ancestorFragment = _ancestorFragment
      )
    }

    /**
     * __typename and the fragment's fields go into the same JSON object. The fragment's output
     * sits flat beside __typename rather than under a key of its own.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Ancestor) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AncestorFragmentImpl_ResponseAdapter.AncestorFragment.toJson(writer, customScalarAdapters, value.ancestorFragment)
    }
  }

  /**
   * Follows the same read-typename, rewind, delegate steps as Ancestor, with WikiProfileFragment
   * reading the rest of updatedBy.
   */
  public object UpdatedBy : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.UpdatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.UpdatedBy {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Without this rewind, the profile fragment would begin reading after __typename instead of
      // at the object's start.
      reader.rewind()
      val _wikiProfileFragment = WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.UpdatedBy(
        __typename = __typename!!,
        wikiProfileFragment = _wikiProfileFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.UpdatedBy) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer, customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * Follows the same steps for tableOfContents, delegating the object's remaining data to
   * TableOfContentsFragment.
   */
  public object TableOfContents : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.TableOfContents> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.TableOfContents {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Reads the rewound object as a whole, so both this model and the fragment see the same
      // keys.
      reader.rewind()
      val _tableOfContentsFragment = TableOfContentsFragmentImpl_ResponseAdapter.TableOfContentsFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.TableOfContents(
        __typename = __typename!!,
        tableOfContentsFragment = _tableOfContentsFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.TableOfContents) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      TableOfContentsFragmentImpl_ResponseAdapter.TableOfContentsFragment.toJson(writer, customScalarAdapters, value.tableOfContentsFragment)
    }
  }

  /**
   * Follows the same steps for subscription, delegating to SubscriptionFragment.
   */
  public object Subscription : Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Subscription> {
    public val RESPONSE_NAMES: List<String> = listOf(
        "__typename",
    )

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = Adapters.StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This rewind also needs a buffered reader, supplied by _obj(Subscription, true) in the
      // chapter adapter.
      reader.rewind()
      val _subscriptionFragment = SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader, customScalarAdapters)
      return de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    /**
     * As in the other nested adapters, the fragment's fields are appended to the object that
     * already holds __typename.
     */
    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, `value`: de.braretix.mobile.gateway.wiki.generated.fragment.WikiChapterFragment.Subscription) {
      writer.name("__typename")
      Adapters.StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer, customScalarAdapters, value.subscriptionFragment)
    }
  }
}
