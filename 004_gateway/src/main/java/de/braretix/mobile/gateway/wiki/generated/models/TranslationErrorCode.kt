/*
 * Defines the fixed set of translation error codes and converts them to and from their JSON string
 * form with Jackson. Each constant serializes through its value, and toString returns that same
 * value, so encode and both decode lookups work against one string. decode is the JsonCreator: it
 * matches case-insensitively and throws on null or unknown input, while decodeOrNull returns null
 * in both cases.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

public enum class TranslationErrorCode(
    @get:JsonValue
    public val value: String,
) {
    @JsonProperty("CLIENT_ERROR")
    CLIENT_ERROR("CLIENT_ERROR"),
    @JsonProperty("AUTHORIZATION_FAILED")
    AUTHORIZATION_FAILED("AUTHORIZATION_FAILED"),
    @JsonProperty("PAYLOAD_TOO_LARGE")
    PAYLOAD_TOO_LARGE("PAYLOAD_TOO_LARGE"),
    @JsonProperty("TOO_MANY_REQUESTS")
    TOO_MANY_REQUESTS("TOO_MANY_REQUESTS"),
    @JsonProperty("QUOTA_EXCEEDED")
    QUOTA_EXCEEDED("QUOTA_EXCEEDED"),
    @JsonProperty("PROVIDER_UNAVAILABLE")
    PROVIDER_UNAVAILABLE("PROVIDER_UNAVAILABLE"),
    @JsonProperty("PROVIDER_INTERNAL_ERROR")
    PROVIDER_INTERNAL_ERROR("PROVIDER_INTERNAL_ERROR"),
    @JsonProperty("UNKNOWN_ERROR")
    UNKNOWN_ERROR("UNKNOWN_ERROR"),
    ;

    override fun toString(): kotlin.String = value

    public companion object {
        /**
         * Any argument that is not already a TranslationErrorCode, including a matching string,
         * yields null.
         */
        public fun encode(`data`: Any?): kotlin.String? = (data as? TranslationErrorCode)?.toString()

        @JsonCreator
        @JvmStatic
        public fun decode(`data`: Any?): TranslationErrorCode {
            require(data != null) {
                "Value for TranslationErrorCode cannot be null"
            }
            val normalizedData = data.toString().lowercase()

            // The identity check lets an existing constant pass straight through; otherwise
            // "quota_exceeded" or "Quota_Exceeded" both lowercase to match QUOTA_EXCEEDED.
            return entries.firstOrNull { data === it || normalizedData == it.toString().lowercase() }
                ?: throw java.lang.IllegalArgumentException("Unknown TranslationErrorCode value: $data")
        }

        @JvmStatic
        public fun decodeOrNull(`data`: Any?): TranslationErrorCode? {
            if (data == null) {
                return null
            }
            val normalizedData = data.toString().lowercase()
            return entries.firstOrNull { data === it || normalizedData == it.toString().lowercase() }
        }
    }
}
