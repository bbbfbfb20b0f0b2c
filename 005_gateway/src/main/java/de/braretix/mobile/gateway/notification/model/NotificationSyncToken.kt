/*
 * Packs a notification sync position and the time app themes were last included into one URL-safe
 * Base64 string of version, epoch millis and API token joined by '#'. Jackson writes it through
 * encode, and decode reverses it, returning null for absent or malformed input.
 */
package de.braretix.mobile.gateway.notification.model

import com.fasterxml.jackson.annotation.JsonValue
import java.time.Duration
import java.time.Instant
import java.util.Base64

data class NotificationSyncToken(
    val version: Int = VERSION,
    val includedAppThemesAt: Instant,
    val apiSyncToken: String,
) {
  companion object {
    private const val VERSION = 1
    /**
     * The first two groups accept digits only, while the last takes the rest, so an API token
     * containing '#' still decodes.
     */
    private val TOKEN_REGEX = Regex("^(\\d+)#(\\d+)#(.+)$")
    private val INCLUDE_APP_THEMES_AFTER = Duration.ofHours(1)

    fun NotificationSyncToken.maySkipAppThemes(now: Instant): Boolean {
      val maySkipAppThemesAt = includedAppThemesAt.plus(INCLUDE_APP_THEMES_AFTER)
      // The bound is inclusive: for inclusion at 10:00, now 11:00 gives true and 11:00:00.001
      // gives false.
      return now <= maySkipAppThemesAt
    }

    fun decode(encodedSyncToken: String?): NotificationSyncToken? {
      if (encodedSyncToken == null) {
        return null
      }
      return try {
        val (version, includedAppThemesAt, apiSyncToken) =
            TOKEN_REGEX.matchEntire(encodedSyncToken.decodeBase64())?.destructured ?: return null
        NotificationSyncToken(
            version = version.toInt(),
            includedAppThemesAt = includedAppThemesAt.toInstant(),
            apiSyncToken = apiSyncToken)
      } catch (e: IllegalArgumentException) {
        // Covers bad Base64 and NumberFormatException from toInt or toLong, which is a subclass.
        null
      }
    }

    private fun String.encodeBase64(): String =
        Base64.getUrlEncoder().encodeToString(toByteArray(Charsets.ISO_8859_1))

    private fun String.decodeBase64(): String =
        String(Base64.getUrlDecoder().decode(this), Charsets.ISO_8859_1)

    private fun String.toInstant(): Instant = Instant.ofEpochMilli(toLong())
  }

  @JsonValue
  fun encode() =
      listOf(version.toString(), includedAppThemesAt.toEpochMilli().toString(), apiSyncToken)
          .joinToString("#")
          .encodeBase64()
}
