/*
 * Holds the input for adding a post: channel id, title, text and JSON content are required, and
 * eight further fields are optional.
 */
package de.braretix.mobile.gateway.news.generated.type

import com.apollographql.apollo.api.Optional

/**
 * Each Optional field defaults to Absent, which leaves it out of the request, while Present(null)
 * sends an explicit null.
 */
data class AddPostInput(
    val channelId: String,
    val title: String,
    val text: String,
    val jsonContent: String,
    val attachments: Optional<AttachmentsInput?> = Optional.Absent,
    val archiveDate: Optional<kotlin.Long?> = Optional.Absent,
    val deleteDate: Optional<kotlin.Long?> = Optional.Absent,
    val event: Optional<AddEventInput?> = Optional.Absent,
    val pinExpiration: Optional<kotlin.Long?> = Optional.Absent,
    val poll: Optional<AddPollInput?> = Optional.Absent,
    val publishDate: Optional<kotlin.Long?> = Optional.Absent,
    val commentsDisabled: Optional<Boolean?> = Optional.Absent
)
