/*
 * Converts PollPrivacy to and from its JSON string. AddPollInput_InputAdapter also uses it to
 * write the privacy field of an input, so one mapping serves requests and responses.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.PollPrivacy

public object PollPrivacy_ResponseAdapter : Adapter<PollPrivacy> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollPrivacy {
    // A JSON null throws NullPointerException at !!, and any string is passed on to
    // PollPrivacy.safeValueOf.
    val rawValue = reader.nextString()!!
    return PollPrivacy.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PollPrivacy,
  ) {
    writer.value(value.rawValue)
  }
}
