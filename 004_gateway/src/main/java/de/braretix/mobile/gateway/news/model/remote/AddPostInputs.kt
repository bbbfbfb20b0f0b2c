/*
 * Builds the GraphQL AddPostInput for a given channel, delegating attachments, event and poll to
 * their own converters and converting every date to epoch seconds.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional

import de.braretix.mobile.gateway.news.generated.type.AddPostInput
import de.braretix.mobile.gateway.news.model.local.AddPostData
import de.braretix.mobile.gateway.util.toEpochSecond

/**
 * Fields wrapped with Optional.present send an explicit null when the date is missing, while
 * presentIfNotNull fields are left out; attachments are omitted for an empty list because that
 * converter then returns null.
 */
internal fun AddPostData.toAddPostInput(channelId: String) = AddPostInput(
    channelId = channelId,
    attachments = Optional.presentIfNotNull(toAttachmentsInput()),
    title = title,
    text = text,
    jsonContent = quillDelta,
    deleteDate = Optional.presentIfNotNull(deletionDate?.toEpochSecond()),
    event = Optional.presentIfNotNull(event?.toAddEventInput()),
    pinExpiration = Optional.present(pinExpirationDate?.toEpochSecond()),
    poll = Optional.presentIfNotNull(poll?.toAddPollInput()),
    publishDate = Optional.present(publishDate?.toEpochSecond()),
    commentsDisabled = Optional.present(commentsDisabled),
)
