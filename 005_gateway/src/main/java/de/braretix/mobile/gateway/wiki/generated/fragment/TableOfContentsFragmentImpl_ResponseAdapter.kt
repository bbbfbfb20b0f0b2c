/*
 * Converts the table-of-contents fragment between Apollo's streaming JSON reader and writer and
 * Kotlin model objects. The top-level adapter reads the "items" list and passes each element to
 * Item. Item first reads only __typename, then rewinds the reader and decodes the same object
 * again with the chapter or article adapter whose type condition matches. Chapter and article
 * adapters read identical fields. Writing runs the other way: __typename first, then the fields of
 * whichever type-specific values are non-null, all into one JSON object.
 */
package de.braretix.mobile.gateway.wiki.generated.fragment

import com.apollographql.apollo3.api.Adapter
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
    public val RESPONSE_NAMES: List<String> = listOf(
      "items",
    )

    /**
     * Reads keys until selectName returns anything other than 0. If "items" is never seen,
     * `_items` stays null and the `!!` on the constructor call throws.
     */
    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment {
      var _items: List<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // obj(true) asks for a buffered object adapter. Item depends on this because it rewinds
          // the reader to read each element a second time. list() applies that adapter to every
          // array element.
          0 ->
            _items = Item.obj(true).list().fromJson(reader,
                customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment(
        items = _items!!
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment
    ) {
      // The object adapter wraps each Item, so Item.toJson and the fragment adapters it calls all
      // write into that element's single JSON object.
      writer.name("items")
      Item.obj(true).list().toJson(writer, customScalarAdapters,
          value.items)
    }
  }

  /**
   * Decodes one heterogeneous list element. Which nested values get filled depends on the runtime
   * __typename, not on which keys appear.
   */
  public object Item :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item> {
    public val RESPONSE_NAMES: List<String> = listOf(
      "__typename",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item {
      // This first pass only looks for "__typename"; the type-specific fields are read later,
      // after rewinding.
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Fails with IllegalStateException when the element has no __typename. This happens before
      // any rewind or fragment decoding.
      check(__typename != null) { "__typename was not found" }
      var _onTableOfContentsChapter: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter? = null
      val _onTableOfContentsChapterTypes = arrayOf("TableOfContentsChapter")
      // evaluate returns true when __typename is in the given type list. For example,
      // "TableOfContentsChapter" matches here but not in the article check below, so only
      // onTableOfContentsChapter is set. A typename that matches neither list leaves both nullable
      // fields null.
      if (possibleTypes(*_onTableOfContentsChapterTypes).evaluate(
              customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // The first pass already consumed part of the object. Rewinding lets the chapter adapter
        // start again from the beginning of the same element.
        reader.rewind()
        _onTableOfContentsChapter = OnTableOfContentsChapter.fromJson(reader, customScalarAdapters)
      }
      var _onTableOfContentsArticle: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle? = null
      val _onTableOfContentsArticleTypes = arrayOf("TableOfContentsArticle")
      if (possibleTypes(*_onTableOfContentsArticleTypes).evaluate(
              customScalarAdapters.adapterContext.variables(), __typename,
              customScalarAdapters.adapterContext, null)) {
        // The article check is independent of the chapter check, so each branch does its own
        // rewind before decoding.
        reader.rewind()
        _onTableOfContentsArticle = OnTableOfContentsArticle.fromJson(reader, customScalarAdapters)
      }
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item(
        __typename = __typename!!,
        onTableOfContentsChapter = _onTableOfContentsChapter,
        onTableOfContentsArticle = _onTableOfContentsArticle
      )
    }

    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.Item
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // Null type-specific values are skipped entirely, so an element that matched neither type is
      // written with only its __typename.
      if (value.onTableOfContentsChapter != null) {
        OnTableOfContentsChapter.toJson(writer, customScalarAdapters, value.onTableOfContentsChapter)
      }
      if (value.onTableOfContentsArticle != null) {
        OnTableOfContentsArticle.toJson(writer, customScalarAdapters, value.onTableOfContentsArticle)
      }
    }
  }

  public object OnTableOfContentsChapter :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter>
      {
    /**
     * The position of each name is the index that selectName returns, which the when branches
     * below map to fields (0 id, 1 title, 2 level, 3 parentId). Reordering this list without
     * reordering the branches would store values in the wrong fields.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "level",
      "parentId",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter {
      var _id: String? = null
      var _title: String? = null
      var _level: Int? = null
      var _parentId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _level = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _parentId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // All four fields are required. If any key is missing, its local stays null and `!!` throws
      // NullPointerException.
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsChapter(
        id = _id!!,
        title = _title!!,
        level = _level!!,
        parentId = _parentId!!
      )
    }

    /**
     * Writes names and values only. The enclosing object was opened by the list element's object
     * adapter, and Item.toJson has already added __typename to it.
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
    }
  }

  public object OnTableOfContentsArticle :
      Adapter<de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle>
      {
    /**
     * Same key-to-index mapping as the chapter adapter. Index 2 is decoded as an Int and the
     * others as strings.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "id",
      "title",
      "level",
      "parentId",
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle {
      var _id: String? = null
      var _title: String? = null
      var _level: Int? = null
      var _parentId: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _title = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> _level = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> _parentId = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // As with chapters, a missing id, title, level or parentId makes the matching `!!` throw.
      return de.braretix.mobile.gateway.wiki.generated.fragment.TableOfContentsFragment.OnTableOfContentsArticle(
        id = _id!!,
        title = _title!!,
        level = _level!!,
        parentId = _parentId!!
      )
    }

    /**
     * Keys are always written in the fixed order id, title, level, parentId, whatever order they
     * arrived in.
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
    }
  }
}
