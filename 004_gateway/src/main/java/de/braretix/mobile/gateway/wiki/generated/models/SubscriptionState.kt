package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Values: NONE,FAVORITE,FAVORITE_WITH_NOTIFICATIONS
 */
enum class SubscriptionState(@get:JsonValue val value: kotlin.String) {

    @JsonProperty("NONE") NONE("NONE"),
    @JsonProperty("FAVORITE") FAVORITE("FAVORITE"),
    @JsonProperty("FAVORITE_WITH_NOTIFICATIONS") FAVORITE_WITH_NOTIFICATIONS("FAVORITE_WITH_NOTIFICATIONS");

    /**
     * Returns the API value instead of the enum constant name.
     */
    override fun toString(): String = value

    /**
     * encode returns null for anything that is not a SubscriptionState, so callers must handle
     * null rather than expect a fallback string.
     */
    companion object {
        /**
        * Converts the provided [data] to a [String] on success, null otherwise.
        */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is SubscriptionState) "$data" else null

        /**
        * Returns a valid [SubscriptionState] for [data], throws [IllegalArgumentException] otherwise.
        */
        @JvmStatic
        @JsonCreator
        fun decode(data: kotlin.Any?): SubscriptionState {
            // Null is rejected here, while decodeOrNull returns null for the same input.
            if (data == null) throw IllegalArgumentException("Value for SubscriptionState cannot be null")
            // Matching ignores case, so "favorite" and "FAVORITE" both decode to FAVORITE; the
            // data == value check first lets an existing constant pass through.
            val normalizedData = "$data".lowercase()
            return entries.firstOrNull { value ->
                data == value || normalizedData == "$value".lowercase()
            } ?: throw IllegalArgumentException("Unknown SubscriptionState value: $data")
        }

        /**
        * Returns a valid [SubscriptionState] for [data], null otherwise.
        */
        @JvmStatic
        fun decodeOrNull(data: kotlin.Any?): SubscriptionState? = data?.let {
            // Same case-insensitive match as decode, but an unknown value yields null instead of
            // throwing.
            val normalizedData = "$it".lowercase()
            entries.firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
