/*
 * Input for creating a post, where channel id, title, text and JSON content are required. Every
 * other field defaults to Optional.Absent, which Apollo leaves out of the sent input, whereas
 * Present(null) on a Long? field sends an explicit null.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

data class AddPostInput(
  val channelId: String,
  val title: String,
  val text: String,
  val jsonContent: String,
  val attachments: Optional<AttachmentsInput> = Optional.Absent,
  val archiveSettings: Optional<PostArchiveSettingsInput> = Optional.Absent,
  val deleteDate: Optional<Long?> = Optional.Absent,
  val event: Optional<AddEventInput> = Optional.Absent,
  val pinExpiration: Optional<Long?> = Optional.Absent,
  val poll: Optional<AddPollInput> = Optional.Absent,
  val publishDate: Optional<Long?> = Optional.Absent,
  val commentsDisabled: Optional<Boolean> = Optional.Absent,
)
