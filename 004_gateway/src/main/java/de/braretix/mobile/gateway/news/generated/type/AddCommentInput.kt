package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

//**
// * Input object that can be used to add a comment.
// *
data class AddCommentInput(
  val referenceId: Any,
  //**
  // * attachments of the comment
  // *
  val attachments: Optional<List<AttachmentInput>?> = Optional.Absent,
  //**
  // * message of the comment
  // *
  val text: Optional<CommentTextInput?> = Optional.Absent
)
