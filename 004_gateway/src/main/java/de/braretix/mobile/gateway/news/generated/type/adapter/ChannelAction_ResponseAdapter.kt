/*
 * Converts ChannelAction between its JSON string and the enum. fromJson passes the string to
 * ChannelAction.safeValueOf, and toJson writes the rawValue back.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.ChannelAction

public object ChannelAction_ResponseAdapter : Adapter<ChannelAction> {
  override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ChannelAction {
    // A null in the response throws NullPointerException at !!, so this suits only non-null
    // fields.
    val rawValue = reader.nextString()!!
    return ChannelAction.safeValueOf(rawValue)
  }

  override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ChannelAction,
  ) {
    writer.value(value.rawValue)
  }
}
