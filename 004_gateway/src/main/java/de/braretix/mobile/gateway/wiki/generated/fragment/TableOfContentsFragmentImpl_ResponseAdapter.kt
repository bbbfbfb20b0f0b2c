/*
 * Converts GraphQL JSON to and from the TableOfContentsFragment model through Apollo's Adapter
 * interface. The fragment adapter reads the "items" list and hands each element to Item. Item
 * first scans the element for __typename, then rewinds the reader so the chapter and article
 * adapters can read the same object again whenever the typename matches their type. Writing
 * follows the same path in reverse: Item emits __typename and then the fields of every non-null
 * inline fragment into one shared JSON object.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.BooleanAdapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.IntAdapter
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.evaluate
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj
import com.apollographql.apollo3.api.possibleTypes

public object TableOfContentsFragmentImpl_ResponseAdapter {
  public object TableOfContentsFragment :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment> {
    /**
     * selectName returns the position of a name in this list, so the order here must match the
     * numbered branches in fromJson.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "items"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment {
      var _items: List<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item>? = null
      // The loop exits as soon as selectName returns anything other than 0.
      loop@ while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          // obj(true) wraps Item as a buffered object adapter, which is what lets Item call rewind
          // on each element; list() then applies it to every array entry.
          0 ->
            _items = Item.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // A response without "items" leaves _items null, so the !! throws a NullPointerException
      // instead of building a fragment.
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment(
        items = _items!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment
    ) {
      // Only the field name and value are written here; the surrounding object is opened and
      // closed by the caller of this adapter.
      writer.name("items")
      Item.obj(true).list().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  /**
   * Resolves each list entry to its concrete type by combining the __typename with at most one
   * object per inline fragment.
   */
  public object Item :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item {
      var __typename: String? = null
      // The unlabelled break leaves the while loop, because it sits inside a when inside that
      // loop.
      while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // The typename is required before either fragment is tried, so an entry without it fails
      // here.
      if(__typename == null) {
          throw IllegalStateException("__typename was not found")
      }

      // Each matching inline fragment re-reads the same object from the start
      var _onTableOfContentsChapter: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter? = null
      // Each type check runs independently. For example, __typename "TableOfContentsArticle" fails
      // this check and passes the next one, giving a null chapter and a filled article.
      if(possibleTypes("TableOfContentsChapter").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        // Without this rewind, the reader would already be past __typename, and the fragment
        // adapter would start partway through the object.
        reader.rewind()
        _onTableOfContentsChapter = OnTableOfContentsChapter.fromJson(reader,
            customScalarAdapters)
      }

      var _onTableOfContentsArticle: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle? = null
      if(possibleTypes("TableOfContentsArticle").evaluate(customScalarAdapters.adapterContext.variables(),
          __typename, customScalarAdapters.adapterContext, null)) {
        reader.rewind()
        _onTableOfContentsArticle = OnTableOfContentsArticle.fromJson(reader, customScalarAdapters)
      }

      // For a typename that matches neither check, both fragment fields stay null and only
      // __typename is kept.
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item(
        __typename = __typename,
        onTableOfContentsChapter = _onTableOfContentsChapter,
        onTableOfContentsArticle = _onTableOfContentsArticle
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item
    ) {
      // __typename is written first, and any fragment fields are then appended to the same object
      // without a rewind or a new object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // A null fragment writes nothing, so the output has only the fields of the fragments that
      // were read.
      if(value.onTableOfContentsChapter != null) {
        OnTableOfContentsChapter.toJson(writer, customScalarAdapters,
            value.onTableOfContentsChapter)
      }

      if(value.onTableOfContentsArticle != null) {
        OnTableOfContentsArticle.toJson(writer, customScalarAdapters,
            value.onTableOfContentsArticle)
      }
    }
  }

  public object OnTableOfContentsChapter :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter> {
    /**
     * The five names map to branches 0 to 4 below, as in id→0, title→1, level→2, parentId→3 and
     * draft→4.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "level",
      "parentId",
      "draft"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter {
      var _id: String? = null
      var _title: String? = null
      var _level: Int? = null
      var _parentId: String? = null
      var _draft: Boolean? = null
      // Fields can appear in any order, because each name is matched by its index and not by its
      // position in the JSON.
      loop@ while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _level = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _parentId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _draft = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // All five fields are required; if any one of them is missing, its !! throws before the
      // object is built.
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter(
        id = _id!!,
        title = _title!!,
        level = _level!!.toInt(),
        parentId = _parentId!!,
        draft = _draft!!
      )
    }

    /**
     * The fields are always written in the same order as RESPONSE_NAMES.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("level")
      IntAdapter.toJson(writer, customScalarAdapters, value.level)

      writer.name("parentId")
      StringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("draft")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.draft)
    }
  }

  /**
   * This has the same field set and read/write logic as OnTableOfContentsChapter, but it produces
   * the article type.
   */
  public object OnTableOfContentsArticle :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "level",
      "parentId",
      "draft"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle {
      var _id: String? = null
      var _title: String? = null
      var _level: Int? = null
      var _parentId: String? = null
      var _draft: Boolean? = null
      // The loop ends on the first selectName result outside 0 to 4.
      loop@ while(true) {
        when(reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _level = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _parentId = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _draft = BooleanAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // As with chapters, a missing id, title, level, parentId or draft throws a
      // NullPointerException here.
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle(
        id = _id!!,
        title = _title!!,
        level = _level!!.toInt(),
        parentId = _parentId!!,
        draft = _draft!!
      )
    }

    /**
     * The output is written in the same field order used for chapters, which keeps both fragment
     * shapes identical in JSON.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)

      writer.name("title")
      StringAdapter.toJson(writer, customScalarAdapters, value.title)

      writer.name("level")
      IntAdapter.toJson(writer, customScalarAdapters, value.level)

      writer.name("parentId")
      StringAdapter.toJson(writer, customScalarAdapters, value.parentId)

      writer.name("draft")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.draft)
    }
  }
}
