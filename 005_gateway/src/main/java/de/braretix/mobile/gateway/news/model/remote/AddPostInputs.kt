/*
 * Builds the generated GraphQL AddPostInput for creating a post in a channel from locally entered
 * post data.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional
import de.braretix.mobile.gateway.news.generated.type.AddPostInput
import de.braretix.mobile.gateway.news.model.local.AddPostData
import de.braretix.mobile.gateway.util.toEpochSecond

/**
 * Optional.presentIfNotNull leaves a null field out of the request, while Optional.present sends
 * it even when null, so an unset pin expiration or publish date goes out as an explicit null.
 */
internal fun AddPostData.toAddPostInput(channelId: ChannelId) = AddPostInput(
    channelId = channelId,
    title = title,
    text = text,
    jsonContent = quillDelta,
    attachments = Optional.presentIfNotNull(toAttachmentsInput()),
    archiveSettings = Optional.presentIfNotNull(archiveSettingsOrNull()),
    deletionDate = Optional.presentIfNotNull(deletionDate?.toEpochSecond()),
    event = Optional.presentIfNotNull(event?.toAddEventInput()),
    pinExpirationDate = Optional.present(pinExpirationDate?.toEpochSecond()),
    poll = Optional.presentIfNotNull(poll?.toAddPollInput()),
    publishDate = Optional.present(publishDate?.toEpochSecond()),
    disableComments = Optional.present(commentsDisabled)
)
