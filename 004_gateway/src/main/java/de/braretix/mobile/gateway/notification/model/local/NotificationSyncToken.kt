/*
 * Bundles a format version, the time app themes were last included and the API sync token into one
 * URL-safe Base64 string. Jackson writes that string in place of the object, and decode parses
 * such strings back.
 */
package de.braretix.mobile.gateway.notification.model.local

import com.fasterxml.jackson.annotation.JsonValue
import java.time.Duration
import java.time.Instant
import java.util.Base64

data class NotificationSyncToken(
    val version: Int = VERSION,
    val includedAppThemesAt: Instant,
    val apiSyncToken: String,
) {
    /**
     * Joins the fields with # before encoding, so version 1, time 1000 ms and token abc give
     * 1#1000#abc.
     */
    @JsonValue
    fun encode(): String =
        listOf(
                version.toString(),
                includedAppThemesAt.toEpochMilli().toString(),
                apiSyncToken,
            )
            .joinToString("#")
            .encodeBase64()

    companion object {
        private const val VERSION = 1
        private val TOKEN_REGEX = "^(\\d+)#(\\d+)#(.+)$".toRegex()
        private val INCLUDE_APP_THEMES_AFTER = Duration.ofHours(1)

        // True until one hour after the last inclusion, bound included: from 0 ms, now 3600000
        // gives true and 3600001 false.
        fun NotificationSyncToken.maySkipAppThemes(now: Instant): Boolean =
            now <= includedAppThemesAt + INCLUDE_APP_THEMES_AFTER

        // Gives null for null input, text not matching the pattern, bad Base64 or numbers too
        // large for Int or Long, whose NumberFormatException is an IllegalArgumentException.
        fun decode(encodedSyncToken: String?): NotificationSyncToken? {
            if (encodedSyncToken == null) return null
            return try {
                val (version, includedAppThemesAt, apiSyncToken) =
                    TOKEN_REGEX.matchEntire(encodedSyncToken.decodeBase64())?.destructured
                        ?: return null
                NotificationSyncToken(
                    version = version.toInt(),
                    includedAppThemesAt = includedAppThemesAt.toInstant(),
                    apiSyncToken = apiSyncToken,
                )
            } catch (_: IllegalArgumentException) {
                null
            }
        }

        private fun String.encodeBase64() =
            Base64.getUrlEncoder().encodeToString(toByteArray(Charsets.ISO_8859_1))

        private fun String.decodeBase64() =
            String(Base64.getUrlDecoder().decode(this), Charsets.ISO_8859_1)

        private fun String.toInstant() = Instant.ofEpochMilli(toLong())
    }
}
