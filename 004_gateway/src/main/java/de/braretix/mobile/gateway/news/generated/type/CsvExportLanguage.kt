package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "CsvExportLanguage": Language of the CSV exports (poll results, event attendees) that the news server renders. Values this client does not know are read as UNKNOWN__.
 */
public enum class CsvExportLanguage(
  public val rawValue: String,
) {
  DE("DE"),

  EN("EN"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * Only DE and EN are schema values; the UNKNOWN__ fallback is not part of the type.
     */
    public val type: EnumType = EnumType("CsvExportLanguage", listOf("DE", "EN"))

    /**
     * The known entries exclude UNKNOWN__, so this list never offers the fallback as an export
     * language.
     */
    public fun knownEntries(): List<CsvExportLanguage> = listOf(DE, EN)

    /**
     * Returns the [CsvExportLanguage] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): CsvExportLanguage = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
