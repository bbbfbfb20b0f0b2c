/*
 * Reads a ProfileStatus from a JSON string through safeValueOf and writes it back as its rawValue,
 * so both directions use the same string.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo.api.Adapter
import com.apollographql.apollo.api.CustomScalarAdapters
import com.apollographql.apollo.api.json.JsonReader
import com.apollographql.apollo.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.ProfileStatus

public object ProfileStatus_ResponseAdapter : Adapter<ProfileStatus> {
  public override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters):
      ProfileStatus {
    // A null string fails here through !! and never reaches safeValueOf.
    val rawValue = reader.nextString()!!
    return ProfileStatus.safeValueOf(rawValue)
  }

  public override fun toJson(
    writer: JsonWriter,
    customScalarAdapters: CustomScalarAdapters,
    `value`: ProfileStatus,
  ) {
    writer.value(value.rawValue)
  }
}
