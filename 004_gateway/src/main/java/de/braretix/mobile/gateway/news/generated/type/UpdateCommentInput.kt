/*
 * Carries a comment update. Fields left as Optional.Absent are omitted, unlike Present(null),
 * which sends an explicit null.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

public data class UpdateCommentInput(
  public val commentId: String,
  public val attachments: Optional<List<AttachmentInput?>?> = Optional.Absent,
  public val text: Optional<CommentTextInput?> = Optional.Absent
)
