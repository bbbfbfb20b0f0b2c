/*
 * Converts PollExportLanguage to and from its JSON string form for Apollo. Reading takes the next
 * string token and maps it through safeValueOf. Writing emits the value's rawValue, so both
 * directions go through the same raw string. The custom scalar adapters are passed in but not
 * used.
 */
package de.braretix.mobile.gateway.news.generated.type.adapter

import com.apollographql.apollo3.api.Adapter
import com.apollographql.apollo3.api.CustomScalarAdapters
import com.apollographql.apollo3.api.json.JsonReader
import com.apollographql.apollo3.api.json.JsonWriter
import de.braretix.mobile.gateway.news.generated.type.PollExportLanguage

object PollExportLanguage_ResponseAdapter : Adapter<PollExportLanguage> {
    override fun fromJson(reader: JsonReader, customScalarAdapters: CustomScalarAdapters): PollExportLanguage {
        // The !! throws a NullPointerException if the reader yields no string, such as a JSON
        // null.
        val rawValue = reader.nextString()!!
        return PollExportLanguage.safeValueOf(rawValue)
    }

    override fun toJson(
        writer: JsonWriter,
        customScalarAdapters: CustomScalarAdapters,
        value: PollExportLanguage,
    ) {
        writer.value(value.rawValue)
    }
}
