/*
 * Writes the variables of the vote-poll mutation: pollId, the chosen answers, the export language
 * and an optional targetLanguage. Each is a name/value pair in an object the caller has begun.
 */
package de.braretix.mobile.gateway.news.generated.adapter

import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.NullableAnyAdapter
import com.apollographql.apollo.api.NullableStringAdapter
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.VotePollMutation
import de.braretix.mobile.gateway.news.generated.type.adapter.CsvExportLanguage_ResponseAdapter

/**
 * Writes the variables of [VotePollMutation] (pollId, answers, exportLanguage, targetLanguage) under the names its document declares.
 */
public object VotePollMutation_VariablesAdapter {
  /**
   * withDefaultValues matters only for targetLanguage; the three required variables are written
   * every time.
   */
  @Suppress("UNUSED_PARAMETER")
  public fun serializeVariables(
    writer: JsonWriter,
    `value`: VotePollMutation,
    customScalarAdapters: CustomScalarAdapters,
    withDefaultValues: Boolean,
  ) {
    writer.name("pollId")
    StringAdapter.toJson(writer, customScalarAdapters, value.pollId)

    writer.name("answers")
    // list() writes answers as a JSON array of non-null strings in the order given. An empty list
    // becomes [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.answers)

    writer.name("exportLanguage")
    CsvExportLanguage_ResponseAdapter.toJson(writer, customScalarAdapters, value.exportLanguage)

    // An absent targetLanguage is left out unless defaults are requested; a present null is written as null.
    if (value.targetLanguage is Optional.Present) {
      writer.name("targetLanguage")
      // present() unwraps the Optional, so the nullable adapter receives either a string or null.
      NullableStringAdapter.present().toJson(writer, customScalarAdapters, value.targetLanguage)
    } else if (withDefaultValues) {
      writer.name("targetLanguage")
      NullableAnyAdapter.toJson(writer, customScalarAdapters, null)
    }
  }
}
