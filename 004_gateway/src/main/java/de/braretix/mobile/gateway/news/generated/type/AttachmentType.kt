package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "AttachmentType": Kind of a post attachment. Values this client does not know are read as UNKNOWN__.
 */
public enum class AttachmentType(
  public val rawValue: String,
) {
  IMAGE("IMAGE"),

  VIDEO("VIDEO"),

  DOCUMENT("DOCUMENT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The type lists only the schema values; UNKNOWN__ is deliberately left out.
     */
    public val type: EnumType = EnumType("AttachmentType", listOf("IMAGE", "VIDEO", "DOCUMENT"))

    /**
     * This list must match the names in type, with UNKNOWN__ excluded.
     */
    public fun knownEntries(): List<AttachmentType> = listOf(IMAGE, VIDEO, DOCUMENT)

    /**
     * Returns the [AttachmentType] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): AttachmentType = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
