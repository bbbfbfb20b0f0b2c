package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.EnumType

/**
 * Schema enum "PostCommentAction": Actions the current user may take on a comment. Values this client does not know are read as UNKNOWN__.
 */
public enum class PostCommentAction(
  public val rawValue: String,
) {
  EDIT("EDIT"),

  DELETE("DELETE"),

  COMMENT("COMMENT"),

  REACT("REACT"),

  /**
   * Auto generated constant for unknown enum values
   */
  UNKNOWN__("UNKNOWN__"),
  ;

  public companion object {
    /**
     * The names overlap with PostAction, but values of the two types are never interchangeable.
     */
    public val type: EnumType = EnumType("PostCommentAction", listOf("EDIT", "DELETE", "COMMENT", "REACT"))

    /**
     * UNKNOWN__ is excluded, so a comment action the client cannot read is never listed as known.
     */
    public fun knownEntries(): List<PostCommentAction> = listOf(EDIT, DELETE, COMMENT, REACT)

    /**
     * Returns the [PostCommentAction] matching [rawValue], or [UNKNOWN__] if none does.
     */
    public fun safeValueOf(rawValue: String): PostCommentAction = entries.find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
