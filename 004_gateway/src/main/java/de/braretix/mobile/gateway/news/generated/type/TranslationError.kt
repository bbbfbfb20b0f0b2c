package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "TranslationError": Why a post or comment could not be translated. Values this client does not know are read as UNKNOWN__.
 */
public enum class TranslationError(
  public val rawValue: String,
) {
  CLIENT_ERROR("CLIENT_ERROR"),

  AUTHORIZATION_FAILED("AUTHORIZATION_FAILED"),

  PAYLOAD_TOO_LARGE("PAYLOAD_TOO_LARGE"),

  TOO_MANY_REQUESTS("TOO_MANY_REQUESTS"),

  QUOTA_EXCEEDED("QUOTA_EXCEEDED"),

  PROVIDER_UNAVAILABLE("PROVIDER_UNAVAILABLE"),

  PROVIDER_INTERNAL_ERROR("PROVIDER_INTERNAL_ERROR"),

  /**
   * UNKNOWN_ERROR is a value the schema itself sends; it is separate from UNKNOWN__, which marks a
   * value the client does not recognise.
   */
  UNKNOWN_ERROR("UNKNOWN_ERROR"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("TranslationError", listOf("CLIENT_ERROR", "AUTHORIZATION_FAILED", "PAYLOAD_TOO_LARGE", "TOO_MANY_REQUESTS", "QUOTA_EXCEEDED", "PROVIDER_UNAVAILABLE", "PROVIDER_INTERNAL_ERROR", "UNKNOWN_ERROR"))

    /**
     * Both lists must match; UNKNOWN_ERROR belongs in them, while UNKNOWN__ does not.
     */
    public fun knownEntries(): List<TranslationError> = listOf(CLIENT_ERROR, AUTHORIZATION_FAILED, PAYLOAD_TOO_LARGE, TOO_MANY_REQUESTS, QUOTA_EXCEEDED, PROVIDER_UNAVAILABLE, PROVIDER_INTERNAL_ERROR, UNKNOWN_ERROR)

    /**
     * Returns the [TranslationError] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): TranslationError = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
