/*
 * Defines two sort directions and converts them to and from strings for Jackson: serialization
 * writes value through @JsonValue, while decode, the @JsonCreator, matches input
 * case-insensitively.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import java.util.Locale

/**
 * Values: ASCENDING,DESCENDING
 */
enum class Direction(@get:JsonValue val value: kotlin.String) {

    @JsonProperty("ASCENDING") ASCENDING("ASCENDING"),
    @JsonProperty("DESCENDING") DESCENDING("DESCENDING");

    /**
     * toString returns value, which decode and decodeOrNull lowercase and compare against.
     */
    override fun toString(): kotlin.String {
        return this.value
    }

    companion object {
        /**
         * Yields null for anything that is not a Direction, including null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = when(data) {
            is Direction -> data.toString()
            else -> null
        }

        @JvmStatic
        @JsonCreator
        fun decode(data: kotlin.Any?): Direction {
            if (data == null) {
                throw IllegalArgumentException("Value for Direction cannot be null")
            } else {
                val normalizedData = data
                        .toString()
                        .lowercase(Locale.ROOT)
                // Matches by identity or by lowercase string, so "descending" and "Descending"
                // both give DESCENDING; unmatched input throws.
                return entries.firstOrNull { it === data || it.toString().lowercase(Locale.ROOT) == normalizedData }
                        ?: throw IllegalArgumentException("Unknown Direction value: $data")
            }
        }

        @JvmStatic
        fun decodeOrNull(data: kotlin.Any?): Direction? {
            return if (data == null) {
                null
            } else {
                val normalizedData = data
                        .toString()
                        .lowercase(Locale.ROOT)
                // Uses the same matching as decode, but unknown input yields null instead of
                // throwing.
                entries.firstOrNull { it === data || it.toString().lowercase(Locale.ROOT) == normalizedData }
            }
        }
    }
}
