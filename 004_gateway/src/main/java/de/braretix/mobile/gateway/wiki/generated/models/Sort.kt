package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import kotlin.jvm.JvmStatic

/**
 * Values: SUBSCRIBED,TITLE,UPDATED
 */
enum class Sort(@get:JsonValue val value: kotlin.String) {

    @JsonProperty("SUBSCRIBED") SUBSCRIBED("SUBSCRIBED"),
    @JsonProperty("TITLE") TITLE("TITLE"),
    @JsonProperty("UPDATED") UPDATED("UPDATED");

    override fun toString(): kotlin.String {
        return value
    }

    companion object {
        /**
         * Only Sort instances encode; anything else gives null.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is Sort) "$data" else null

        /**
         * Creates a new [Sort] from the specified [data].
         * @return the matching enum entry.
         * @throws IllegalArgumentException in case [data] is null or no enum entry could be found for it.
         */
        @JvmStatic
        @JsonCreator
        fun decode(data: kotlin.Any?): Sort {
            // A missing value is rejected here, before the case-insensitive lookup.
            if (data == null) throw IllegalArgumentException("Value for Sort cannot be null")
            val normalizedData = "$data".lowercase()
            // Lowercasing both sides makes "title" and "Title" decode to TITLE; an entry passed in
            // matches by identity.
            return Sort.entries.firstOrNull { it === data || normalizedData == "$it".lowercase() }
                ?: throw IllegalArgumentException("Unknown Sort value: $data")
        }

        /**
         * Creates a new [Sort] from the specified [data].
         * @return the matching enum entry or null in case no enum entry was found.
         */
        @JvmStatic
        fun decodeOrNull(data: kotlin.Any?): Sort? = data?.let {
            // A null argument yields null rather than throwing, and unknown strings also yield
            // null.
            val normalizedData = "$it".lowercase()
            Sort.entries.firstOrNull { it === data || normalizedData == "$it".lowercase() }
        }
    }
}
