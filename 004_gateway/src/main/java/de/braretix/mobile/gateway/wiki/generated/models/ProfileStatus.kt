/*
 * Converts between profile status strings and enum constants for Jackson: serializing writes each
 * constant's value, and deserializing calls decode, which matches without regard to case.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

enum class ProfileStatus(@get:JsonValue val value: String) {
    @JsonProperty("ACTIVE") ACTIVE("ACTIVE"),
    @JsonProperty("INACTIVE") INACTIVE("INACTIVE"),
    @JsonProperty("BLOCKED") BLOCKED("BLOCKED"),
    @JsonProperty("INACTIVE_BLOCKED") INACTIVE_BLOCKED("INACTIVE_BLOCKED"),
    @JsonProperty("DELETED") DELETED("DELETED");

    override fun toString(): String = value

    companion object {
        /**
         * Returns the wire string for a ProfileStatus, and null for any other input, including
         * null.
         */
        fun encode(data: Any?): String? = if(data is ProfileStatus) data.toString() else null

        @JvmStatic
        @JsonCreator
        fun decode(data: Any?): ProfileStatus {
            requireNotNull(data) {"Value for ProfileStatus cannot be null"}
            // Lowercasing both sides lets "blocked" or "Blocked" resolve to BLOCKED, and the
            // identity check accepts an enum constant passed in directly.
            val datas = data.toString().lowercase()

            return entries.find { data === it || datas == it.toString().lowercase() } ?: throw IllegalArgumentException("Unknown ProfileStatus value: $data")
        }

        @JvmStatic
        fun decodeOrNull(data: Any?): ProfileStatus? {
            // Matches as decode does, but returns null for null or unknown input instead of
            // throwing.
            if(data == null) return null

            val datas = data.toString().lowercase()

            return entries.find { data === it || datas == it.toString().lowercase() }
        }
    }
}
