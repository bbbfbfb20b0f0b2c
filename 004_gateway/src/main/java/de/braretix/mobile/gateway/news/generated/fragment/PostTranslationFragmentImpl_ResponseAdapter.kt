/*
 * Converts between the JSON of a GraphQL response and the PostTranslationFragment model, in both
 * directions. fromJson matches each key against RESPONSE_NAMES, stores the value in a local
 * nullable variable, and builds the model once no more names match. toJson writes the same ten
 * keys back in list order. The six required fields go through StringAdapter and
 * TranslationLanguage_ResponseAdapter. The four poll fields use nullable adapters, so they may be
 * null or missing.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable

import de.braretix.mobile.gateway.news.generated.type.TranslationLanguage
import de.braretix.mobile.gateway.news.generated.type.adapter.TranslationLanguage_ResponseAdapter

public object PostTranslationFragmentImpl_ResponseAdapter {
  public object PostTranslationFragment :
      Adapter<de.braretix.mobile.gateway.news.generated.fragment.PostTranslationFragment> {
    /**
     * The position of each name is the index that selectName returns and that the when branches in
     * fromJson match on, so reordering or inserting a name means renumbering those branches.
     */
    public val RESPONSE_NAMES: List<String> = listOf(
      "postId",
      "targetLanguage",
      "textOriginal",
      "textTranslated",
      "titleOriginal",
      "titleTranslated",
      "pollQuestionOriginal",
      "pollQuestionTranslated",
      "pollAnswersOriginal",
      "pollAnswersTranslated"
    )

    public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PostTranslationFragment {
      // Every field starts as null so fromJson can tell which keys were seen, and key order in the
      // JSON does not matter: titleOriginal arriving first still maps to index 4 and fills
      // _titleOriginal.
      var _postId: String? = null
      var _targetLanguage: TranslationLanguage? = null
      var _textOriginal: String? = null
      var _textTranslated: String? = null
      var _titleOriginal: String? = null
      var _titleTranslated: String? = null
      var _pollQuestionOriginal: String? = null
      var _pollQuestionTranslated: String? = null
      var _pollAnswersOriginal: List<String>? = null
      var _pollAnswersTranslated: List<String>? = null
      // The loop ends at the first selectName result outside 0 to 9, which breaks out and goes on
      // to build the model.
      while(true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> _postId = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> _targetLanguage =
              TranslationLanguage_ResponseAdapter.fromJson(reader, customScalarAdapters)
          2 -> _textOriginal = StringAdapter.fromJson(reader, customScalarAdapters)
          3 -> _textTranslated = StringAdapter.fromJson(reader, customScalarAdapters)
          4 -> _titleOriginal = StringAdapter.fromJson(reader, customScalarAdapters)
          5 -> _titleTranslated = StringAdapter.fromJson(reader, customScalarAdapters)
          6 -> _pollQuestionOriginal = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          7 -> _pollQuestionTranslated = NullableStringAdapter.fromJson(reader,
              customScalarAdapters)
          // A JSON null gives a null list; otherwise each element is read as a non-null string.
          8 -> _pollAnswersOriginal =
              StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          9 -> _pollAnswersTranslated =
              StringAdapter.list().nullable().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // The six required values are forced with !!, so a response without any of them, such as one
      // lacking postId, throws here instead of yielding a partial model, while the four poll
      // values pass through as possibly null.
      return de.braretix.mobile.gateway.news.generated.fragment.PostTranslationFragment(
        _postId!!,
        _targetLanguage!!,
        _textOriginal!!,
        _textTranslated!!,
        _titleOriginal!!,
        _titleTranslated!!,
        _pollQuestionOriginal,
        _pollQuestionTranslated,
        _pollAnswersOriginal,
        _pollAnswersTranslated,
      )
    }

    /**
     * Writes only name and value pairs, so the caller must already have opened the enclosing JSON
     * object; keys come out in RESPONSE_NAMES order.
     */
    public override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      `value`: de.braretix.mobile.gateway.news.generated.fragment.PostTranslationFragment,
    ) {
      writer.name("postId")
      StringAdapter.toJson(writer, customScalarAdapters, value.postId)
      writer.name("targetLanguage")
      TranslationLanguage_ResponseAdapter.toJson(writer, customScalarAdapters,
          value.targetLanguage)
      writer.name("textOriginal")
      StringAdapter.toJson(writer, customScalarAdapters, value.textOriginal)
      writer.name("textTranslated")
      StringAdapter.toJson(writer, customScalarAdapters, value.textTranslated)
      writer.name("titleOriginal")
      StringAdapter.toJson(writer, customScalarAdapters, value.titleOriginal)
      writer.name("titleTranslated")
      StringAdapter.toJson(writer, customScalarAdapters, value.titleTranslated)
      writer.name("pollQuestionOriginal")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.pollQuestionOriginal)
      writer.name("pollQuestionTranslated")
      NullableStringAdapter.toJson(writer, customScalarAdapters,
          value.pollQuestionTranslated)
      writer.name("pollAnswersOriginal")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.pollAnswersOriginal)
      writer.name("pollAnswersTranslated")
      StringAdapter.list().nullable().toJson(writer, customScalarAdapters,
          value.pollAnswersTranslated)
    }
  }
}
