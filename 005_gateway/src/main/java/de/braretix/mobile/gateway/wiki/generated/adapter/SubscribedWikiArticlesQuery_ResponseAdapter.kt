/*
 * Converts the reply of SubscribedWikiArticlesQuery between JSON and Kotlin objects. Data reads
 * the subscribedArticles array and passes each element to the SubscribedArticle adapter. That
 * adapter reads __typename, rewinds, and lets the subscribed wiki article fragment adapter read
 * the same element from its start. Writing goes the other way, emitting __typename and then the
 * fragment's fields inside each element's object.
 */
package de.braretix.mobile.gateway.wiki.generated.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.StringAdapter
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import com.apollographql.apollo3.api.list
import com.apollographql.apollo3.api.obj

import de.braretix.mobile.gateway.wiki.generated.SubscribedWikiArticlesQuery
import de.braretix.mobile.gateway.wiki.generated.fragment.SubscribedWikiArticleFragmentImpl_ResponseAdapter

public object SubscribedWikiArticlesQuery_ResponseAdapter {
  public object Data : Adapter<SubscribedWikiArticlesQuery.Data> {
    public val RESPONSE_NAMES: List<String> = listOf("subscribedArticles")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribedWikiArticlesQuery.Data {
      // Remains null until the subscribedArticles key is matched; unlike an optional field, this
      // one must be present.
      var _subscribedArticles: List<SubscribedWikiArticlesQuery.SubscribedArticle>? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // list() applies the buffered element adapter to each array entry in order, so an array
          // of three objects yields three SubscribedArticle values in the same order.
          0 -> _subscribedArticles = SubscribedArticle.obj(true).list().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return SubscribedWikiArticlesQuery.Data(
        subscribedArticles = _subscribedArticles!!
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SubscribedWikiArticlesQuery.Data,
    ) {
      writer.name("subscribedArticles")
      SubscribedArticle.obj(true).list().toJson(writer, customScalarAdapters, value.subscribedArticles)
    }
  }

  public object SubscribedArticle : Adapter<SubscribedWikiArticlesQuery.SubscribedArticle> {
    public val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): SubscribedWikiArticlesQuery.SubscribedArticle {
      var __typename: String? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Rewinding works only because Data wrapped this adapter with obj(true), which buffers each
      // element; the fragment then reads the element from its first field.
      reader.rewind()
      val subscribedWikiArticleFragment =
          SubscribedWikiArticleFragmentImpl_ResponseAdapter.SubscribedWikiArticleFragment.fromJson(reader,
              customScalarAdapters)
      return SubscribedWikiArticlesQuery.SubscribedArticle(
        __typename = __typename!!,
        subscribedWikiArticleFragment = subscribedWikiArticleFragment
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: SubscribedWikiArticlesQuery.SubscribedArticle,
    ) {
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment's fields follow __typename inside the object that obj() opened around this
      // adapter, so each element comes out as a single flat object.
      SubscribedWikiArticleFragmentImpl_ResponseAdapter.SubscribedWikiArticleFragment.toJson(writer,
          customScalarAdapters, value.subscribedWikiArticleFragment)
    }
  }
}
