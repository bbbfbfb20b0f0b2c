package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import java.util.Locale

/**
 * role of chat participant
 */
enum class ChatMessageType(@get:JsonValue val value: String) {

    /**
     * The JSON text, value and constant name are identical, so toString, encode and decode
     * round-trip.
     */
    @JsonProperty("USER") USER("USER"),
    @JsonProperty("ASSISTANT") ASSISTANT("ASSISTANT");

    /**
     * Returns [value] instead of the enum constant name.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: Any?): String? = if (data is ChatMessageType) "$data" else null

        /**
         * Returns a valid [ChatMessageType] for [data], throws [IllegalArgumentException] otherwise.
         */
        @JvmStatic
        @JsonCreator
        fun decode(data: Any?): ChatMessageType {
          // Jackson passes JSON null here; decodeOrNull returns null instead, so only this path
          // rejects a missing value.
          requireNotNull(data) { "Value for ChatMessageType cannot be null" }
          // Matching is case-insensitive: "user", "User" and "USER" all yield USER.
          val normalizedData = "$data".lowercase(Locale.ROOT)
          // The identity check lets an existing ChatMessageType pass through unchanged without
          // relying on its string form.
          return entries.firstOrNull { value ->
            data === value || normalizedData == "$value".lowercase(Locale.ROOT)
          } ?: throw IllegalArgumentException("Unknown ChatMessageType value: $data")
        }

        /**
         * Returns a valid [ChatMessageType] for [data], null otherwise.
         */
        @JvmStatic
        fun decodeOrNull(data: Any?): ChatMessageType? = data?.let {
          val normalizedData = "$it".lowercase(Locale.ROOT)
          entries.firstOrNull { value ->
            it === value || normalizedData == "$value".lowercase(Locale.ROOT)
          }
        }
    }
}
