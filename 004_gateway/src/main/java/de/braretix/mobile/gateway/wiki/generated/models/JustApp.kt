/*
 * Maps the five app constants to and from JSON strings: each constant serializes as its value, and
 * Jackson decodes through decode, which matches ignoring case; encode turns only JustApp instances
 * into strings and returns null for anything else.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Values: NEWS,PEOPLE,CHAT,DRIVE,WIKI
 */
public enum class JustApp(@get:JsonValue public val value: kotlin.String) {

    @JsonProperty("NEWS") NEWS("NEWS"),
    @JsonProperty("PEOPLE") PEOPLE("PEOPLE"),
    @JsonProperty("CHAT") CHAT("CHAT"),
    @JsonProperty("DRIVE") DRIVE("DRIVE"),
    @JsonProperty("WIKI") WIKI("WIKI");

    override fun toString(): String = value.toString()

    public companion object {

        public fun encode(data: kotlin.Any?): kotlin.String? = if (data is JustApp) "$data" else null

        // Input "Chat" becomes "chat" and matches CHAT, because toString returns value; null input
        // and unmatched text both throw IllegalArgumentException.
        @JvmStatic
        @JsonCreator
        public fun decode(data: kotlin.Any?): JustApp = if (data == null) throw IllegalArgumentException("Value for JustApp cannot be null") else entries.firstOrNull{ data === it || data.toString().lowercase() == "$it".lowercase() } ?: throw IllegalArgumentException("Unknown JustApp value: $data")

        // Uses the same matching as decode but returns null for null or unmatched input instead of
        // throwing.
        @JvmStatic
        public fun decodeOrNull(data: kotlin.Any?): JustApp? = if (data == null) null else entries.firstOrNull{ data === it || data.toString().lowercase() == "$it".lowercase() }

    }
}
