/*
 * Serializes the mutation's input variables into a JSON object, and fromJson always throws because
 * reading them back is not supported. id, title, text and targetLanguage are written every time.
 * The two poll fields are written only when wrapped in Optional.Present.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.present

import de.braretix.mobile.gateway.news.generated.TranslatePostMutation
import de.braretix.mobile.gateway.news.generated.type.adapter.TranslationLanguage_ResponseAdapter

public object TranslatePostMutation_VariablesAdapter : Adapter<TranslatePostMutation> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      TranslatePostMutation {
    throw IllegalStateException("Input type used in output position")
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: TranslatePostMutation,
  ) {
    writer.name("id")
    StringAdapter.toJson(writer, customScalarAdapters, value.id)

    writer.name("title")
    StringAdapter.toJson(writer, customScalarAdapters, value.title)

    writer.name("text")
    StringAdapter.toJson(writer, customScalarAdapters, value.text)

    // Optional.Absent leaves the key out entirely, whereas Optional.Present(null) writes
    // "pollQuestion": null, so an unset value and an explicit null produce different JSON.
    if (value.pollQuestion is Optional.Present) {
      writer.name("pollQuestion")
      NullableStringAdapter.present().toJson(writer, customScalarAdapters,
          value.pollQuestion)
    }

    if (value.pollAnswers is Optional.Present) {
      writer.name("pollAnswers")
      // present() unwraps the Optional, nullable() lets the list itself be null and list() writes
      // each string element, so Present(listOf("Yes", "No")) becomes ["Yes","No"].
      StringAdapter.list().nullable().present().toJson(writer,
          customScalarAdapters, value.pollAnswers)
    }

    writer.name("targetLanguage")
    TranslationLanguage_ResponseAdapter.toJson(writer, customScalarAdapters, value.targetLanguage)
  }
}
