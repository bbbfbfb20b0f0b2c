package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "ChannelAction": Actions the current user may take in a channel. Values this client does not know are read as UNKNOWN__.
 */
public enum class ChannelAction(
  public val rawValue: String,
) {
  CREATE_POST("CREATE_POST"),

  CREATE_EVENT("CREATE_EVENT"),

  PIN_POST("PIN_POST"),

  RENAME("RENAME"),

  DELETE("DELETE"),

  READ_SCHEDULED_POSTS("READ_SCHEDULED_POSTS"),

  READ_SUBSCRIBERS("READ_SUBSCRIBERS"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * These names must match the constants' rawValue strings exactly, since safeValueOf compares
     * them case-sensitively.
     */
    public val type: EnumType = EnumType("ChannelAction", listOf("CREATE_POST", "CREATE_EVENT", "PIN_POST", "RENAME", "DELETE", "READ_SCHEDULED_POSTS", "READ_SUBSCRIBERS"))

    /**
     * UNKNOWN__ is excluded here, so iterating this list never yields the fallback constant.
     */
    public fun knownEntries(): List<ChannelAction> = listOf(CREATE_POST, CREATE_EVENT, PIN_POST, RENAME, DELETE, READ_SCHEDULED_POSTS, READ_SUBSCRIBERS)

    /**
     * Returns the [ChannelAction] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): ChannelAction = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
