/*
 * Carries the input for updating a post: id and lastKnownModifyDate must always be given, and
 * every other field is an Apollo Optional that defaults to Absent, so a caller sets only the
 * fields it wants to change.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

/**
 * In Apollo, Absent leaves a field out of the sent input, while Present(null) sends an explicit
 * null.
 */
data class UpdatePostInput(
  val id: String,
  val lastKnownModifyDate: Long,
  val publishDate: Optional<Long?> = Optional.Absent,
  val archiveSettings: Optional<PostArchiveSettingsInput?> = Optional.Absent,
  val deleteDate: Optional<Long?> = Optional.Absent,
  val removeDeleteDate: Optional<Boolean?> = Optional.Absent,
  val event: Optional<UpdateEventInput?> = Optional.Absent,
  val title: Optional<String?> = Optional.Absent,
  val text: Optional<String?> = Optional.Absent,
  val jsonContent: Optional<String?> = Optional.Absent,
  val attachments: Optional<AttachmentsInput?> = Optional.Absent,
  val pin: Optional<Boolean?> = Optional.Absent,
  val pinExpiration: Optional<Long?> = Optional.Absent,
  val poll: Optional<AddPollInput?> = Optional.Absent,
  val deletePoll: Optional<Boolean?> = Optional.Absent,
  val updatePoll: Optional<UpdatePollInput?> = Optional.Absent,
  val commentsDisabled: Optional<Boolean?> = Optional.Absent,
)
