package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "Attendance": A user's answer to an event invitation. Values this client does not know are read as UNKNOWN__.
 */
public enum class Attendance(
  public val rawValue: String,
) {
  YES("YES"),

  NO("NO"),

  UNDECIDED("UNDECIDED"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The schema value list omits UNKNOWN__, which exists only on the client side.
     */
    public val type: EnumType = EnumType("Attendance", listOf("YES", "NO", "UNDECIDED"))

    /**
     * Keep this in step with the names passed to type; UNKNOWN__ is never included.
     */
    public fun knownEntries(): List<Attendance> = listOf(YES, NO, UNDECIDED)

    /**
     * Returns the [Attendance] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): Attendance = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
