package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "PollPrivacy": Who may see the voters of a poll. Values this client does not know are read as UNKNOWN__.
 */
public enum class PollPrivacy(
  public val rawValue: String,
) {
  PUBLIC("PUBLIC"),

  MANAGERS_ONLY("MANAGERS_ONLY"),

  ANONYMOUS("ANONYMOUS"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The schema values are listed in declaration order, and UNKNOWN__ is left out.
     */
    public val type: EnumType = EnumType("PollPrivacy", listOf("PUBLIC", "MANAGERS_ONLY", "ANONYMOUS"))

    /**
     * This must hold the same constants as type, with UNKNOWN__ excluded, so that callers never
     * offer it as a choice.
     */
    public fun knownEntries(): List<PollPrivacy> = listOf(PUBLIC, MANAGERS_ONLY, ANONYMOUS)

    /**
     * Returns the [PollPrivacy] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): PollPrivacy = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
