/*
 * Converts a poll fragment between JSON and its Kotlin model, in both directions, through a set of
 * nested Apollo adapters. PollFragment.fromJson reads the outer object and hands each nested value
 * to the matching object: Answer for each answer, Voter for each voter inside an answer, and the
 * two translation-context and original pairs for the poll question and the answer text. Each
 * reader collects values into nullable locals and then builds the model, throwing through
 * missingField when a required key was absent. Each writer emits keys in a fixed order and relies
 * on obj() to open and close the nested JSON objects.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.IntAdapter
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.missingField
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.obj

import de.braretix.mobile.gateway.news.generated.type.PollPrivacy
import de.braretix.mobile.gateway.news.generated.type.adapter.PollPrivacy_ResponseAdapter

/**
 * Each nested object pairs a RESPONSE_NAMES list with a when branch; the position of a name in the
 * list must equal its branch number, so adding or reordering a field means changing both together.
 */
object PollFragmentImpl_ResponseAdapter {
  object PollFragment : Adapter<de.braretix.mobile.gateway.news.generated.fragment.PollFragment> {
    /**
     * With selectName, "id" maps to 0 and "closeDate" maps to 11, matching the branches in
     * fromJson.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "postId", "question", "answers",
        "allowMultipleAnswers", "privacy", "csvExportFileUrl", "translationContext", "ended",
        "endDate", "closed", "closeDate")

    /**
     * Key order in the JSON does not matter, because each key is matched by name and stored in its
     * own local. If a key appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PollFragment {
      var id: String? = null
      var postId: String? = null
      var question: String? = null
      var answers: List<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Answer>? = null
      var allowMultipleAnswers: Boolean? = null
      var privacy: PollPrivacy? = null
      var csvExportFileUrl: String? = null
      var translationContext: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext1? = null
      var ended: Boolean? = null
      var endDate: Long? = null
      var closed: Boolean? = null
      var closeDate: Long? = null
      // The loop ends when selectName returns a value not in 0..11, which happens once the reader
      // has no more matching keys in the current object.
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> postId = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> question = StringAdapter.fromJson(reader, customScalarAdapters)
          // obj() wraps Answer so it opens and closes each element's JSON object, and list()
          // applies that to every element of the array.
          3 -> answers = Answer.obj().list().fromJson(reader, customScalarAdapters)
          4 -> allowMultipleAnswers = BooleanAdapter.fromJson(reader, customScalarAdapters)
          5 -> privacy = PollPrivacy_ResponseAdapter.fromJson(reader, customScalarAdapters)
          6 -> csvExportFileUrl = StringAdapter.fromJson(reader, customScalarAdapters)
          // Here the poll-level translation context uses TranslationContext1, whose original
          // carries a question. The answer-level one uses TranslationContext, whose original
          // carries text.
          7 -> translationContext = TranslationContext1.obj().fromJson(reader, customScalarAdapters)
          8 -> ended = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // nullable() lets an explicit JSON null through as Kotlin null instead of failing in
          // LongAdapter.
          9 -> endDate = LongAdapter.nullable().fromJson(reader, customScalarAdapters)
          10 -> closed = BooleanAdapter.fromJson(reader, customScalarAdapters)
          11 -> closeDate = LongAdapter.nullable().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Every field except endDate and closeDate is required. If one of them never arrived,
      // missingField throws, naming the reader and the key, so no partial PollFragment is built.
      // An absent endDate or closeDate simply stays null.
      return de.braretix.mobile.gateway.news.generated.fragment.PollFragment(
        id = id ?: missingField(reader, "id"),
        postId = postId ?: missingField(reader, "postId"),
        question = question ?: missingField(reader, "question"),
        answers = answers ?: missingField(reader, "answers"),
        allowMultipleAnswers = allowMultipleAnswers ?: missingField(reader, "allowMultipleAnswers"),
        privacy = privacy ?: missingField(reader, "privacy"),
        csvExportFileUrl = csvExportFileUrl ?: missingField(reader, "csvExportFileUrl"),
        translationContext = translationContext ?: missingField(reader, "translationContext"),
        ended = ended ?: missingField(reader, "ended"),
        endDate = endDate,
        closed = closed ?: missingField(reader, "closed"),
        closeDate = closeDate
      )
    }

    /**
     * Writes fields in the same order as RESPONSE_NAMES. The enclosing begin and end object calls
     * are expected from the caller or from an obj() wrapper, since this method writes only names
     * and values.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.PollFragment,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("postId")
      StringAdapter.toJson(writer, customScalarAdapters, value.postId)
      writer.name("question")
      StringAdapter.toJson(writer, customScalarAdapters, value.question)
      writer.name("answers")
      // An empty answers list is written as an empty array; it is not skipped.
      Answer.obj().list().toJson(writer, customScalarAdapters, value.answers)
      writer.name("allowMultipleAnswers")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.allowMultipleAnswers)
      writer.name("privacy")
      PollPrivacy_ResponseAdapter.toJson(writer, customScalarAdapters, value.privacy)
      writer.name("csvExportFileUrl")
      StringAdapter.toJson(writer, customScalarAdapters, value.csvExportFileUrl)
      writer.name("translationContext")
      // Writes the full nested object, including its possibly null sourceLanguage.
      TranslationContext1.obj().toJson(writer, customScalarAdapters, value.translationContext)
      writer.name("ended")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.ended)
      writer.name("endDate")
      LongAdapter.nullable().toJson(writer, customScalarAdapters, value.endDate)
      writer.name("closed")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.closed)
      writer.name("closeDate")
      LongAdapter.nullable().toJson(writer, customScalarAdapters, value.closeDate)
    }
  }

  object Answer : Adapter<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Answer> {
    /**
     * For example, {"id":"a","votes":3} gives selectName results 0 and then 2, filling id and
     * votes.
     */
    val RESPONSE_NAMES: List<String> = listOf("id", "text", "votes", "isOwnVote", "voters",
        "position", "translationContext")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Answer {
      var id: String? = null
      var text: String? = null
      var votes: Int? = null
      var isOwnVote: Boolean? = null
      var voters: List<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Voter>? = null
      var position: Int? = null
      var translationContext: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> id = StringAdapter.fromJson(reader, customScalarAdapters)
          1 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          2 -> votes = IntAdapter.fromJson(reader, customScalarAdapters)
          3 -> isOwnVote = BooleanAdapter.fromJson(reader, customScalarAdapters)
          // obj(true) buffers each voter object so Voter.fromJson can rewind and read it a second
          // time. nullable() accepts a JSON null for the whole list, and an absent key also leaves
          // voters null.
          4 -> voters =
              Voter.obj(true).list().nullable().fromJson(reader, customScalarAdapters)
          5 -> position = IntAdapter.fromJson(reader, customScalarAdapters)
          6 -> translationContext = TranslationContext.obj().fromJson(reader,
              customScalarAdapters)
          else -> break
        }
      }
      // voters is the only optional field here. A missing votes or position throws even though
      // both are plain integers.
      return de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Answer(
        id = id ?: missingField(reader, "id"),
        text = text ?: missingField(reader, "text"),
        votes = votes ?: missingField(reader, "votes"),
        isOwnVote = isOwnVote ?: missingField(reader, "isOwnVote"),
        voters = voters,
        position = position ?: missingField(reader, "position"),
        translationContext = translationContext ?: missingField(reader, "translationContext")
      )
    }

    /**
     * Like the read side, voters is written as a JSON null when the list is null.
     */
    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Answer,
    ) {
      writer.name("id")
      StringAdapter.toJson(writer, customScalarAdapters, value.id)
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
      writer.name("votes")
      IntAdapter.toJson(writer, customScalarAdapters, value.votes)
      writer.name("isOwnVote")
      BooleanAdapter.toJson(writer, customScalarAdapters, value.isOwnVote)
      writer.name("voters")
      // Uses the same buffered wrapper as the reader, so the adapter shape stays identical in both
      // directions.
      Voter.obj(true).list().nullable().toJson(writer, customScalarAdapters, value.voters)
      writer.name("position")
      IntAdapter.toJson(writer, customScalarAdapters, value.position)
      writer.name("translationContext")
      TranslationContext.obj().toJson(writer, customScalarAdapters, value.translationContext)
    }
  }

  /**
   * A voter is stored as its __typename plus a NewsProfileFragment, and both are read from the
   * same JSON object.
   */
  object Voter : Adapter<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Voter> {
    val RESPONSE_NAMES: List<String> = listOf("__typename")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Voter {
      var __typename: String? = null
      // Only __typename is matched here. Any other keys are left for the fragment adapter after
      // the rewind.
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> __typename = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // rewind moves the reader back to the start of the buffered object, which is only possible
      // because Answer wraps this adapter with obj(true). Without the rewind, the profile fragment
      // would see no fields.
      reader.rewind()
      val newsProfileFragment =
          NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.fromJson(reader,
          customScalarAdapters)
      // newsProfileFragment comes first in the constructor call, but __typename was already
      // captured before the rewind, so the order of these arguments does not affect reading.
      return de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Voter(
        newsProfileFragment = newsProfileFragment,
        __typename = __typename ?: missingField(reader, "__typename")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Voter,
    ) {
      // __typename and the profile fragment's fields are written into one shared JSON object,
      // mirroring how fromJson reads them from that single object.
      writer.name("__typename")
      StringAdapter.toJson(writer, customScalarAdapters, value.__typename)
      // The fragment adapter writes its own keys without opening a new object; they sit beside
      // __typename.
      NewsProfileFragmentImpl_ResponseAdapter.NewsProfileFragment.toJson(writer,
          customScalarAdapters, value.newsProfileFragment)
    }
  }

  /**
   * Holds the translation context of an answer: an optional source language plus a required
   * original.
   */
  object TranslationContext : Adapter<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext> {
    val RESPONSE_NAMES: List<String> = listOf("sourceLanguage", "original")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext {
      var sourceLanguage: String? = null
      var original: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          // NullableStringAdapter accepts a JSON null, and an absent key also leaves
          // sourceLanguage null without an error.
          0 -> sourceLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          1 -> original = Original.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      // Only original is enforced. A context whose sourceLanguage is null or missing still builds.
      return de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext(
        sourceLanguage = sourceLanguage,
        original = original ?: missingField(reader, "original")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext,
    ) {
      // sourceLanguage is written even when null, so the output always carries both keys.
      writer.name("sourceLanguage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sourceLanguage)
      writer.name("original")
      Original.obj().toJson(writer, customScalarAdapters, value.original)
    }
  }

  /**
   * Reads and writes the single text value of an answer's original, which is required.
   */
  object Original : Adapter<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original> {
    val RESPONSE_NAMES: List<String> = listOf("text")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original {
      var text: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> text = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // If the object has no text key, missingField throws and reading the enclosing
      // TranslationContext is aborted.
      return de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original(
        text = text ?: missingField(reader, "text")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original,
    ) {
      writer.name("text")
      StringAdapter.toJson(writer, customScalarAdapters, value.text)
    }
  }

  /**
   * Same shape as TranslationContext but for the poll question, so its original is an Original1
   * holding a question rather than a text.
   */
  object TranslationContext1 : Adapter<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext1> {
    val RESPONSE_NAMES: List<String> = listOf("sourceLanguage", "original")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext1 {
      var sourceLanguage: String? = null
      var original: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original1? = null
      while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> sourceLanguage = NullableStringAdapter.fromJson(reader, customScalarAdapters)
          // obj() opens and closes the nested original object around Original1's field handling.
          1 -> original = Original1.obj().fromJson(reader, customScalarAdapters)
          else -> break
        }
      }
      return de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext1(
        sourceLanguage = sourceLanguage,
        original = original ?: missingField(reader, "original")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.TranslationContext1,
    ) {
      writer.name("sourceLanguage")
      NullableStringAdapter.toJson(writer, customScalarAdapters, value.sourceLanguage)
      writer.name("original")
      Original1.obj().toJson(writer, customScalarAdapters, value.original)
    }
  }

  /**
   * The question counterpart of Original: a single required string, read under the key "question".
   */
  object Original1 : Adapter<de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original1> {
    val RESPONSE_NAMES: List<String> = listOf("question")

    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
        de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original1 {
      var question: String? = null
      loop@ while (true) {
        when (reader.selectName(RESPONSE_NAMES)) {
          0 -> question = StringAdapter.fromJson(reader, customScalarAdapters)
          else -> break@loop
        }
      }

      // A missing question throws, which in turn fails the poll-level TranslationContext1 and the
      // whole PollFragment.
      return de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original1(
        question = question ?: missingField(reader, "question")
      )
    }

    override fun toJson(
      writer: JsonWriter,
      customScalarAdapters: CustomScalarAdapters,
      value: de.braretix.mobile.gateway.news.generated.fragment.PollFragment.Original1,
    ) {
      // Writes only the question key; the surrounding object markers come from the obj() wrapper
      // used in TranslationContext1.
      writer.name("question")
      StringAdapter.toJson(writer, customScalarAdapters, value.question)
    }
  }
}
