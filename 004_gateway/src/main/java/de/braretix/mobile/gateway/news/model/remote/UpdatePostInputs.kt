/*
 * Assembles the generated UpdatePostInput for a post from local update data, reusing the
 * attachment, poll and event converters for nested parts. Null fields become Optional.Absent, so
 * only set values are sent. The post id and the last known modify date are always included.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional

import de.braretix.mobile.gateway.news.generated.type.UpdatePostInput
import de.braretix.mobile.gateway.news.model.local.UpdatePostData
import de.braretix.mobile.gateway.util.toEpochSecond

fun UpdatePostData.toUpdatePostInput(postId: String): UpdatePostInput {
    val channelIdInput = Optional.presentIfNotNull(channelId)
    val titleInput = Optional.presentIfNotNull(title)
    val textInput = Optional.presentIfNotNull(text)
    val quillDeltaInput = Optional.presentIfNotNull(quillDelta)
    val updateAttachmentsInput = Optional.presentIfNotNull(postAttachments?.toAttachmentsInput())
    val addPollInput = Optional.presentIfNotNull(poll?.toAddPollInput())
    val updatePollInput = Optional.presentIfNotNull(updatePoll?.toUpdatePollInput())
    val deletePollInput = Optional.presentIfNotNull(with(UpdatePostData) { this@toUpdatePostInput.deletePollOrNull() })
    val addEventInput = Optional.presentIfNotNull(event?.toUpdateEventInput())
    val commentsDisabledInput = Optional.presentIfNotNull(commentsDisabled)
    // A date is sent only when the wrapper is present and holds a non-null value. A null at either
    // level leaves the field absent.
    val deleteDateInput = Optional.presentIfNotNull(deletionDate?.value?.let { toEpochSecond(it) })
    val removeDeletionDateInput = Optional.presentIfNotNull(with(UpdatePostData) { this@toUpdatePostInput.removeDeleteDateOrNull() })
    val pinInput = Optional.presentIfNotNull(with(UpdatePostData) { this@toUpdatePostInput.pinOrNull() })
    val pinExpirationDateInput = Optional.presentIfNotNull(pinExpirationDate?.value?.let { toEpochSecond(it) })
    val publishDateInput = Optional.presentIfNotNull(publishDate?.value?.let { toEpochSecond(it) })
    val lastKnownModifyDateInput = toEpochSecond(lastKnownModifyDate)

    // Arguments are positional. The two Optional.Absent slots are never filled by this mapping.
    return UpdatePostInput(
        postId,
        lastKnownModifyDateInput,
        channelIdInput,
        publishDateInput,
        Optional.Absent,
        Optional.Absent,
        deleteDateInput,
        removeDeletionDateInput,
        addEventInput,
        titleInput,
        textInput,
        quillDeltaInput,
        updateAttachmentsInput,
        pinInput,
        pinExpirationDateInput,
        addPollInput,
        deletePollInput,
        updatePollInput,
        commentsDisabledInput
    )
}
