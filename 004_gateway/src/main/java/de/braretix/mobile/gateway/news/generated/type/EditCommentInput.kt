package de.braretix.mobile.gateway.news.generated.type

// Input properties for the edit comment mutation.
data class EditCommentInput(
  // The id of the comment to edit.
  val commentId: String,
  // The text of the comment
  val text: String,
  // A new JSON content for the comment
  val jsonContent: String,
)
