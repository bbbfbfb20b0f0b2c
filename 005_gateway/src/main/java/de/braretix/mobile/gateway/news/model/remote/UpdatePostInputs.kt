/*
 * Builds the GraphQL UpdatePostInput for one post from a local UpdatePostData and the post ID.
 * Each optional field is wrapped so that a null value is left out of the request instead of being
 * sent as null. Nested parts such as attachments, polls and events are converted by their own
 * mappers only when present. Dates are turned into epoch seconds.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional
import de.braretix.mobile.gateway.news.generated.type.UpdatePostInput
import de.braretix.mobile.gateway.news.model.local.UpdatePostData
import de.braretix.mobile.gateway.util.toEpochSecond

/**
 * The date fields sit inside wrappers, so deletionDate?.value gives an absent field whether the
 * wrapper or its value is null. deletePoll, removeDeleteDate and publishing come from
 * UpdatePostData companion helpers that read the whole object. lastKnownModifyDate and postId are
 * passed bare, so every update must carry both.
 */
fun UpdatePostData.toUpdatePostInput(postId: String): UpdatePostInput {
    return UpdatePostInput(
        title = Optional.presentIfNotNull(title),
        text = Optional.presentIfNotNull(text),
        quill_delta = Optional.presentIfNotNull(quillDelta),
        attachments = Optional.presentIfNotNull(postAttachments?.toAttachmentsInput()),
        addPoll = Optional.presentIfNotNull(poll?.toAddPollInput()),
        updatePoll = Optional.presentIfNotNull(updatePoll?.toUpdatePollInput()),
        deletePoll = Optional.presentIfNotNull(UpdatePostData.deletePollOrNull(this)),
        event = Optional.presentIfNotNull(event?.toUpdateEventInput()),
        archiveSettings = Optional.presentIfNotNull(archiveSettingsOrNull()),
        commentsDisabled = Optional.presentIfNotNull(commentsDisabled),
        deleteDate = Optional.presentIfNotNull(deletionDate?.value?.toEpochSecond()),
        removeDeleteDate = Optional.presentIfNotNull(UpdatePostData.removeDeleteDateOrNull(this)),
        publishing = Optional.presentIfNotNull(UpdatePostData.pinOrNull(this)),
        displayUntil = Optional.presentIfNotNull(pinExpirationDate?.value?.toEpochSecond()),
        publishDate = Optional.presentIfNotNull(publishDate?.value?.toEpochSecond()),
        lastKnownModifyDate = lastKnownModifyDate.toEpochSecond(),
        postId = postId,
    )
}
