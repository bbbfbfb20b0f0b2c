/*
 * Writes an AddPollInput. question and the answers list are always sent, and allowMultipleAnswers,
 * privacy and endDate are sent only when Present. Calling fromJson throws through error(), so this
 * adapter works only in the writing direction, the same as the other input adapters.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.BooleanAdapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.LongAdapter
import com.apollographql.apollo.api.nullable
import com.apollographql.apollo.api.Optional
import com.apollographql.apollo.api.StringAdapter
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.present
import de.braretix.mobile.gateway.news.generated.type.AddPollInput

public object AddPollInput_InputAdapter : Adapter<AddPollInput> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): AddPollInput = error("Input type used in output position")

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: AddPollInput,
  ) {
    writer.name("question")
    StringAdapter.toJson(writer, customScalarAdapters, value.question)
    writer.name("answers")
    // Every element must be a non-null String. An empty list is written as [].
    StringAdapter.list().toJson(writer, customScalarAdapters, value.answers)
    if (value.allowMultipleAnswers is Optional.Present) {
      writer.name("allowMultipleAnswers")
      // BooleanAdapter is not wrapped in nullable(), so a Present value must hold a non-null
      // Boolean.
      BooleanAdapter.present().toJson(writer, customScalarAdapters, value.allowMultipleAnswers)
    }
    if (value.privacy is Optional.Present) {
      writer.name("privacy")
      // The enum adapter that reads responses is reused here for input and writes the rawValue
      // string of PollPrivacy.
      PollPrivacy_ResponseAdapter.present().toJson(writer, customScalarAdapters, value.privacy)
    }
    if (value.endDate is Optional.Present) {
      writer.name("endDate")
      // Present(null) sends an explicit null endDate, which differs from leaving the key out when
      // the value is Absent.
      LongAdapter.nullable().present().toJson(writer, customScalarAdapters, value.endDate)
    }
  }
}
