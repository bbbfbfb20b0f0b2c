/*
 * Converts the GraphQL ProfileStatus enum between its JSON string form and the Kotlin type for
 * Apollo. Reading parses the string through safeValueOf, and writing emits the value's rawValue.
 */
package de.braretix.mobile.gateway.wiki.generated.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import de.braretix.mobile.gateway.wiki.generated.type.ProfileStatus

object ProfileStatus_ResponseAdapter : Adapter<ProfileStatus> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): ProfileStatus {
        // The !! throws a NullPointerException if the reader yields null instead of a string.
        val rawValue = reader.nextString()!!
        return ProfileStatus.safeValueOf(rawValue)
    }

    override fun toJson(writer: JsonWriter, customScalarAdapters: CustomScalarAdapters, value: ProfileStatus) {
        writer.value(value.rawValue)
    }
}
