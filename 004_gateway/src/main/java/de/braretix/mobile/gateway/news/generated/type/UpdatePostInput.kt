/*
 * Holds the arguments for updating a post as a GraphQL input object. The id and
 * lastKnownModifyDate fields must always be given. Every other field defaults to Optional.Absent,
 * so a caller sets only the fields it means to change.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

data class UpdatePostInput(
  val id: String,
  val lastKnownModifyDate: kotlin.Long,
  val channelId: Optional<String?> = Optional.Absent,
  val publishDate: Optional<kotlin.Long?> = Optional.Absent,
  val archiveDate: Optional<kotlin.Long?> = Optional.Absent,
  val removeArchiveDate: Optional<Boolean?> = Optional.Absent,
  val deleteDate: Optional<kotlin.Long?> = Optional.Absent,
  val removeDeleteDate: Optional<Boolean?> = Optional.Absent,
  val event: Optional<UpdateEventInput?> = Optional.Absent,
  val title: Optional<String?> = Optional.Absent,
  val text: Optional<String?> = Optional.Absent,
  val jsonContent: Optional<String?> = Optional.Absent,
  val attachments: Optional<AttachmentsInput?> = Optional.Absent,
  val pin: Optional<Boolean?> = Optional.Absent,
  val pinExpiration: Optional<kotlin.Long?> = Optional.Absent,
  val poll: Optional<AddPollInput?> = Optional.Absent,
  val deletePoll: Optional<Boolean?> = Optional.Absent,
  val updatePoll: Optional<UpdatePollInput?> = Optional.Absent,
  val commentsDisabled: Optional<Boolean?> = Optional.Absent
)
