/*
 * Maps the PostAction enum to and from a single JSON string: fromJson reads the token and resolves
 * it through safeValueOf, and toJson writes rawValue back.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.PostAction

public object PostAction_ResponseAdapter : Adapter<PostAction> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      PostAction {
    // The !! throws NullPointerException if nextString returns null.
    val rawValue = reader.nextString()!!
    return PostAction.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: PostAction,
  ) {
    writer.value(value.rawValue)
  }
}
