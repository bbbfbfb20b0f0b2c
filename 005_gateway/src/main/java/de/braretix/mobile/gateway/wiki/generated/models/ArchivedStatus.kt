/*
 * Three archive filter values, written by Jackson as their fixed strings through the JsonValue
 * getter and read through decode. encode returns a string only for enum instances, otherwise null;
 * decode throws on null or unknown input, while decodeOrNull returns null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class ArchivedStatus(@get:JsonValue val value: kotlin.String) {
    @JsonProperty("ARCHIVED")
    ARCHIVED("ARCHIVED"),

    @JsonProperty("UNARCHIVED")
    UNARCHIVED("UNARCHIVED"),

    @JsonProperty("BOTH")
    BOTH("BOTH");

    public override fun toString(): kotlin.String = value

    companion object {
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ArchivedStatus) "$data" else null

        @JvmStatic
        @JsonCreator
        fun decode(data: kotlin.Any?): ArchivedStatus {
            if (data == null) {
                throw IllegalArgumentException("Value for ArchivedStatus cannot be null")
            }
            val normalizedData = data.toString().lowercase(java.util.Locale.ROOT)
            // The identity check passes an enum instance straight through; other input is compared
            // in lowercase under Locale.ROOT, so "Both" yields BOTH.
            return entries.firstOrNull { data === it || normalizedData == it.toString().lowercase(java.util.Locale.ROOT) }
                ?: throw IllegalArgumentException("Unknown ArchivedStatus value: $data")
        }

        @JvmStatic
        fun decodeOrNull(data: kotlin.Any?): ArchivedStatus? {
            if (data == null) {
                return null
            }
            val normalizedData = data.toString().lowercase(java.util.Locale.ROOT)
            // This uses the same matching as decode, but an unknown string such as "deleted"
            // yields null instead of throwing.
            return entries.firstOrNull { data === it || normalizedData == it.toString().lowercase(java.util.Locale.ROOT) }
        }
    }
}
