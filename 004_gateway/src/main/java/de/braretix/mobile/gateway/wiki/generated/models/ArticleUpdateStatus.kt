package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

/**
 * Values: UPDATED,NO_CHANGES
 */
enum class ArticleUpdateStatus(@get:JsonValue val value: kotlin.String) {
    @JsonProperty(value = "UPDATED") UPDATED("UPDATED"),
    @JsonProperty(value = "NO_CHANGES") NO_CHANGES("NO_CHANGES");
    /**
     * Override [toString()] to avoid using the enum variable name as the value, and instead use
     * the actual value.
     */
    override fun toString(): String = value

    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ArticleUpdateStatus) "$data" else null

        /**
         * Returns a valid [ArticleUpdateStatus] for [data], throws [IllegalArgumentException] otherwise.
         */
        @JvmStatic
        @JsonCreator
        fun decode(data: kotlin.Any?): ArticleUpdateStatus {
            // Null is rejected outright here, while decodeOrNull returns null for it instead.
            if (data == null) throw IllegalArgumentException("Value for ArticleUpdateStatus cannot be null")
            // Matching ignores case, so "updated", "Updated" and "UPDATED" all decode to UPDATED;
            // any other input's toString is compared too.
            val normalizedData = "$data".lowercase()
            // An enum instance matches itself directly; otherwise the first case-insensitive match
            // wins, and no match throws.
            return entries.firstOrNull { value ->
                data == value || normalizedData == "$value".lowercase()
            } ?: throw IllegalArgumentException("Unknown ArticleUpdateStatus value: $data")
        }

        /**
         * Returns a valid [ArticleUpdateStatus] for [data], null otherwise.
         */
        @JvmStatic
        fun decodeOrNull(data: kotlin.Any?): ArticleUpdateStatus? = data?.let {
            // Same case-insensitive match as decode, but unknown or null input yields null rather
            // than an exception.
            val normalizedData = "$it".lowercase()
            entries.firstOrNull { value ->
                it == value || normalizedData == "$value".lowercase()
            }
        }
    }
}
