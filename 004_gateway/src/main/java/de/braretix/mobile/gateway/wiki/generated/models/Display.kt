/*
 * Maps the two display modes to and from JSON strings: Jackson writes each constant through the
 * value getter and reads input back through decode.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Values: GRID,TABLE
 */
enum class Display(@get:JsonValue public val value: kotlin.String) {

    @JsonProperty("GRID") GRID("GRID"),
    @JsonProperty("TABLE") TABLE("TABLE");

    override fun toString(): String = value.toString()

    public companion object {

        public fun encode(data: kotlin.Any?): kotlin.String? = if (data is Display) "$data" else null

        // Picks the constant that is the input itself or whose value equals the input's toString
        // ignoring case, so "table" yields TABLE; null or no match throws.
        @JvmStatic
        @JsonCreator
        public fun decode(data: kotlin.Any?): Display = if (data == null) throw IllegalArgumentException("Value for Display cannot be null") else entries.firstOrNull{ data === it || data.toString().lowercase() == "$it".lowercase() } ?: throw IllegalArgumentException("Unknown Display value: $data")

        @JvmStatic
        public fun decodeOrNull(data: kotlin.Any?): Display? = if (data == null) null else entries.firstOrNull{ data === it || data.toString().lowercase() == "$it".lowercase() }

    }
}
