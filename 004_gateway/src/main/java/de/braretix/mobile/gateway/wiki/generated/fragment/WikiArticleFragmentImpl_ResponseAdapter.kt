/*
 * Converts a wiki article between JSON and the WikiArticleFragment model, in both directions,
 * through Apollo's Adapter interface. The top-level adapter matches each key against
 * RESPONSE_NAMES and reads scalars directly. It hands its three nested objects to the Ancestor,
 * UpdatedBy and Subscription adapters declared alongside it. Each of those reads only __typename,
 * rewinds, and lets a separate fragment adapter parse the same JSON object again; on write it
 * emits __typename and then lets that fragment adapter add its fields to the same object. On read,
 * every field except draftVersionId must be present and non-null, or building the model throws.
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

public object WikiArticleFragmentImpl_ResponseAdapter {
  public object WikiArticleFragment :
      Adapter<`de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment> {
    /**
     * The when in fromJson keys on positions in this list, because selectName returns the index of
     * the matched name. Reordering or inserting an entry must be mirrored there: for example,
     * "updatedAt" sits at index 6, which is the branch that uses DateAdapter.
     */
    public val RESPONSE_NAMES: List<String> = listOf("id", "title", "parentId", "wikiId",
        "ancestors", "content", "updatedAt", "updatedBy", "subscription", "articleVersionId",
        "draftVersionId")

    /**
     * Each local starts as null and is filled when its key turns up, so the JSON may list keys in
     * any order. If a key appears twice, the later value wins. Any selectName result outside 0..10
     * falls to the else branch and ends the loop.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment {
      var _id: String? = null
      var _title: String? = null
      var _parentId: String? = null
      var _wikiId: String? = null
      var _ancestors: List<`de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor>? = null
      var _content: String? = null
      var _updatedAt: Date? = null
      var _updatedBy: `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy? = null
      var _subscription: `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription? = null
      var _articleVersionId: String? = null
      var _draftVersionId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _parentId = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _wikiId = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) wraps Ancestor in a buffered object adapter, which the rewind inside
          // Ancestor.fromJson relies on; list() then applies it to each element of a JSON array.
          4 -> _ancestors = Ancestor.obj(true).list().fromJson(reader,
              customScalarAdapters)
          5 -> _content = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _updatedAt = DateAdapter.fromJson(reader, customScalarAdapters)
          7 -> _updatedBy = UpdatedBy.obj(true).fromJson(reader, customScalarAdapters)
          8 -> _subscription = Subscription.obj(true).fromJson(reader, customScalarAdapters)
          9 -> _articleVersionId = StringAdapter.fromJson(reader, customScalarAdapters)
          // This is the only field read through nullable(), so a JSON null is accepted here. It is
          // also the only value passed to the constructor below without !!.
          10 -> _draftVersionId = StringAdapter.nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // Each !! throws a NullPointerException when its key never appeared; for example, a response
      // without "content" fails here rather than yielding a partial article.
      return `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment(
        id = _id!!,
        title = _title!!,
        parentId = _parentId!!,
        wikiId = _wikiId!!,
        ancestors = _ancestors!!,
        content = _content!!,
        updatedAt = _updatedAt!!,
        updatedBy = _updatedBy!!,
        subscription = _subscription!!,
        articleVersionId = _articleVersionId!!,
        draftVersionId = _draftVersionId
      )
    }

    /**
     * Writes only the name/value pairs, in the same order as RESPONSE_NAMES; opening and closing
     * the enclosing JSON object is left to the caller, as obj() does for the nested adapters here.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)
      writer.name("parentId")
      StringAdapter.toJson(writer, customScalarAdapters, value.parentId)
      writer.name("wikiId")
      StringAdapter.toJson(writer, customScalarAdapters, value.wikiId)
      writer.name("ancestors")
      // Uses the same buffered object-list wrapping as fromJson, so each ancestor is written as
      // its own JSON object inside an array.
      Ancestor.obj(true).list().toJson(writer, customScalarAdapters,
          value.ancestors)
      writer.name("content")
      StringAdapter.toJson(writer, customScalarAdapters, value.content)
      writer.name("updatedAt")
      DateAdapter.toJson(writer, customScalarAdapters, value.updatedAt)
      writer.name("updatedBy")
      UpdatedBy.obj(true).toJson(writer, customScalarAdapters, value.updatedBy)
      writer.name("subscription")
      Subscription.obj(true).toJson(writer, customScalarAdapters, value.subscription)
      writer.name("articleVersionId")
      StringAdapter.toJson(writer, customScalarAdapters, value.articleVersionId)
      writer.name("draftVersionId")
      // When draftVersionId is null, nullable() writes a JSON null instead of failing.
      StringAdapter.nullable().toJson(writer, customScalarAdapters,
          value.draftVersionId)
    }
  }

  /**
   * Builds an Ancestor from its __typename plus the fields parsed by
   * AncestorFragmentImpl_ResponseAdapter from the same JSON object.
   */
  public object Ancestor :
      Adapter<`de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The fragment fields are read from the same object, so start over
      reader.rewind()
      // The fragment result is stored without a null check, and it reflects the whole object
      // rather than only the keys skipped by the loop above.
      val _ancestorFragment = AncestorFragmentImpl_ResponseAdapter.AncestorFragment.fromJson(reader,
          customScalarAdapters)
      return `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor(
        __typename = __typename!!,
        ancestorFragment = _ancestorFragment
      )
    }

    /**
     * Emits __typename and then the fragment's pairs into one object, whose braces come from the
     * obj(true) wrapper used by the top-level adapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Ancestor,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      AncestorFragmentImpl_ResponseAdapter.AncestorFragment.toJson(writer, customScalarAdapters,
          value.ancestorFragment)
    }
  }

  /**
   * Follows the same pattern as Ancestor, but for the article's updatedBy object, delegating to
   * WikiProfileFragmentImpl_ResponseAdapter.
   */
  public object UpdatedBy :
      Adapter<`de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // This restart works only because the top-level adapter reaches this method through
      // UpdatedBy.obj(true), which supplies a buffered reader.
      reader.rewind()
      val _wikiProfileFragment =
          WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.fromJson(reader,
          customScalarAdapters)
      return `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy(
        __typename = __typename!!,
        wikiProfileFragment = _wikiProfileFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.UpdatedBy,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Appends the profile fragment's fields after __typename inside the same JSON object rather
      // than nesting them under a key.
      WikiProfileFragmentImpl_ResponseAdapter.WikiProfileFragment.toJson(writer,
          customScalarAdapters, value.wikiProfileFragment)
    }
  }

  /**
   * Follows the same pattern as Ancestor, but for the article's subscription object, delegating to
   * SubscriptionFragmentImpl_ResponseAdapter.
   */
  public object Subscription :
      Adapter<`de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Like UpdatedBy, this rewind depends on the buffered reader supplied through
      // Subscription.obj(true).
      reader.rewind()
      val _subscriptionFragment =
          SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.fromJson(reader,
          customScalarAdapters)
      return `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription(
        __typename = __typename!!,
        subscriptionFragment = _subscriptionFragment
      )
    }

    /**
     * The written object holds __typename followed by the subscription fragment's fields; the
     * fromJson above reads that shape back through the same fragment adapter.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: `de`.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragment.Subscription,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      SubscriptionFragmentImpl_ResponseAdapter.SubscriptionFragment.toJson(writer,
          customScalarAdapters, value.subscriptionFragment)
    }
  }
}
