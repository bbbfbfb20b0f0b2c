package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "PostAction": Actions the current user may take on a post. Values this client does not know are read as UNKNOWN__.
 */
public enum class PostAction(
  public val rawValue: String,
) {
  EDIT("EDIT"),

  DELETE("DELETE"),

  PIN("PIN"),

  COMMENT("COMMENT"),

  REACT("REACT"),

  VOTE("VOTE"),

  POLL_EXPORT("POLL_EXPORT"),

  EVENT_ATTENDANCE("EVENT_ATTENDANCE"),

  EVENT_ATTENDEES_EXPORT("EVENT_ATTENDEES_EXPORT"),

  EVENT_ICS_EXPORT("EVENT_ICS_EXPORT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * PostAction is its own type, so an EDIT or DELETE here never equals the same-named
     * PostCommentAction constant.
     */
    public val type: EnumType = EnumType("PostAction", listOf("EDIT", "DELETE", "PIN", "COMMENT", "REACT", "VOTE", "POLL_EXPORT", "EVENT_ATTENDANCE", "EVENT_ATTENDEES_EXPORT", "EVENT_ICS_EXPORT"))

    /**
     * This list matches the names in type, and UNKNOWN__ is excluded so it cannot be treated as a
     * permitted action.
     */
    public fun knownEntries(): List<PostAction> = listOf(EDIT, DELETE, PIN, COMMENT, REACT, VOTE, POLL_EXPORT, EVENT_ATTENDANCE, EVENT_ATTENDEES_EXPORT, EVENT_ICS_EXPORT)

    /**
     * Returns the [PostAction] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): PostAction = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
