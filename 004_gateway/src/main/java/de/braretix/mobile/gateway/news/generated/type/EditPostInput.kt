package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

// Input properties for the edit post mutation
data class EditPostInput(
  // The post id of the post to edit.
  val id: String,
  // A new title for the post.
  val title: Optional<String?> = Optional.Absent,
  // A new text of the post.
  val text: Optional<String?> = Optional.Absent,
  // A new JSON content for the post.
  val jsonContent: Optional<String?> = Optional.Absent,
  // New information about the attachment(s).
  val attachments: Optional<AttachmentsInput?> = Optional.Absent,
  // If set, changes the pin state.
  val pinned: Optional<Boolean?> = Optional.Absent,
  // A new poll or change this poll.
  val poll: Optional<AddPollInput?> = Optional.Absent,
  // Whether to delete an existing poll
  val deletePoll: Optional<Boolean?> = Optional.Absent,
  // A new date when the post shall be published.
  val publishDate: Optional<Int?> = Optional.Absent,
  // Whether the post is published
  val published: Optional<Boolean?> = Optional.Absent,
)
