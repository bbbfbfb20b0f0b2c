/*
 * Maps the article query's JSON response to WikiArticleQuery.Data and back. Data reads an optional
 * article object through a buffered, nullable wrapper. Article reads __typename, rewinds that
 * buffer and hands the whole object to the WikiArticleFragment adapter. On output, Data writes the
 * article key, and Article then writes __typename followed by the fragment's fields in the same
 * object.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.nullable
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.WikiArticleQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.WikiArticleFragmentImpl_ResponseAdapter

object WikiArticleQuery_ResponseAdapter {
  object Data : Adapter<WikiArticleQuery.Data> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiArticleQuery.Data {
      var _article: WikiArticleQuery.Article? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // The wrapper order matters: nullable() handles a JSON null before obj(true) starts
          // buffering. A null or absent article gives Data(article = null).
          0 -> _article = Article.obj(true).nullable().fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      return WikiArticleQuery.Data(
        article = _article
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WikiArticleQuery.Data) {
      writer.name("article")
      Article.obj(true).nullable().toJson(writer, customScalarAdapters,  value.article)
    }

    /**
     * selectName returns 0 only for article.
     */
    val RESPONSE_NAMES = listOf("article")
  }
  object Article : Adapter<WikiArticleQuery.Article> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): WikiArticleQuery.Article {
      var __typename: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // A key other than __typename, or the end of the object, ends the loop.
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }
      // Without this rewind, the fragment adapter would start after __typename and miss the fields
      // before it.
      reader.rewind()
      val _wikiArticleFragment = WikiArticleFragmentImpl_ResponseAdapter.WikiArticleFragment.fromJson(reader, customScalarAdapters)
      // The !! requires __typename to be present in every non-null article, or construction
      // throws.
      return WikiArticleQuery.Article(
        __typename = __typename!!,
        wikiArticleFragment = _wikiArticleFragment
      )
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: WikiArticleQuery.Article) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters,  value.__typename)
      // No separate key is written for the fragment. Its fields share the object with __typename.
      WikiArticleFragmentImpl_ResponseAdapter.WikiArticleFragment.toJson(writer, customScalarAdapters, value.wikiArticleFragment)
    }

    val RESPONSE_NAMES = listOf("__typename")
  }
}
