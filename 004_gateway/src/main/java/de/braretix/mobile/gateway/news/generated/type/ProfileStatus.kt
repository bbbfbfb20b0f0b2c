package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "ProfileStatus": State of an author or voter profile. Values this client does not know are read as UNKNOWN__.
 */
public enum class ProfileStatus(
  public val rawValue: String,
) {
  ACTIVE("ACTIVE"),

  INACTIVE("INACTIVE"),

  BLOCKED("BLOCKED"),

  /**
   * INACTIVE_BLOCKED is a single value of its own, not a combination of the INACTIVE and BLOCKED
   * constants.
   */
  INACTIVE_BLOCKED("INACTIVE_BLOCKED"),

  DELETED("DELETED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    public val type: EnumType = EnumType("ProfileStatus", listOf("ACTIVE", "INACTIVE", "BLOCKED", "INACTIVE_BLOCKED", "DELETED"))

    /**
     * The known entries match the type list exactly, with the UNKNOWN__ fallback left out.
     */
    public fun knownEntries(): List<ProfileStatus> = listOf(ACTIVE, INACTIVE, BLOCKED, INACTIVE_BLOCKED, DELETED)

    /**
     * Returns the [ProfileStatus] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): ProfileStatus = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
