package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue
import java.util.Locale

/**
 * Describes the type of permissions the grantee is having in a certain wiki.
 *
 * | Value   | Description |
 * | ------- | ----------- |
 * | READER  | This grantee is allowed to read the content in a wiki. |
 * | WRITER  | This grantee is allowed to read and edit the content in a wiki. |
 * | MANAGER | This grantee is allowed to read and edit the content in a wiki, as well as manage its permissions. |
 *
 */
enum class PermissionType(@get:JsonValue val value: String) {

    @JsonProperty("READER")
    READER("READER"),

    @JsonProperty("WRITER")
    WRITER("WRITER"),

    @JsonProperty("MANAGER")
    MANAGER("MANAGER");

    override fun toString(): String = value

    companion object {
        /**
         * Returns the wire string only for PermissionType values and null for anything else,
         * including null.
         */
        fun encode(`data`: Any?): String? = if (data is PermissionType) data.toString() else null

        @JsonCreator
        @JvmStatic
        fun decode(`data`: Any?): PermissionType {
            if (data == null) {
                throw java.lang.IllegalArgumentException("Value for PermissionType cannot be null")
            }
            // Matching ignores case, so "reader", "Reader" and "READER" all decode to READER;
            // Locale.ROOT keeps lowercasing independent of the default locale.
            val actualData: String = data.toString().lowercase(Locale.ROOT)
            // An enum instance passed in matches itself by identity; any other unmatched value
            // throws IllegalArgumentException, so unknown server values fail deserialization.
            return entries.find { e -> data === e || actualData == e.toString().lowercase(Locale.ROOT) } ?: throw java.lang.IllegalArgumentException("Unknown PermissionType value: $data")
        }

        /**
         * Same case-insensitive matching as decode, but null input and unknown values give null
         * instead of throwing.
         */
        @JvmStatic
        fun decodeOrNull(`data`: Any?): PermissionType? {
            if (data == null) {
                return null
            }
            val actualData: String = data.toString().lowercase(Locale.ROOT)
            return entries.find { e -> data === e || actualData == e.toString().lowercase(Locale.ROOT) }
        }
    }
}
