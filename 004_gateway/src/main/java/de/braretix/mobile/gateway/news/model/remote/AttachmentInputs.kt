/*
 * Builds GraphQL attachment inputs for new posts, attachment updates and comments, passing each
 * attachment's id and its alt text only when present.
 */
package de.braretix.mobile.gateway.news.model.remote

import com.apollographql.apollo.api.Optional

import de.braretix.mobile.gateway.news.generated.type.AttachmentInput
import de.braretix.mobile.gateway.news.generated.type.AttachmentsInput
import de.braretix.mobile.gateway.news.model.local.AddPostData
import de.braretix.mobile.gateway.news.model.local.AddedAttachment
import de.braretix.mobile.gateway.news.model.local.CommentContent
import de.braretix.mobile.gateway.news.model.local.UpdatePostAttachmentsData

/**
 * A new post with no attachments sends no attachments input, whereas an update always sends one,
 * even for an empty list.
 */
internal fun AddPostData.toAttachmentsInput() =
    if (attachments.isEmpty()) null else attachmentInputsFor(attachments, coverAttachmentId)

internal fun UpdatePostAttachmentsData.toAttachmentsInput() =
    attachmentInputsFor(attachments, coverAttachmentId)

internal fun CommentContent.toAttachmentInput() =
    attachmentId?.let { AttachmentInput(id = it, altText = Optional.presentIfNotNull(altText)) }

/**
 * Without an explicit cover id, the cover comes from AddedAttachment's getCoverAttachmentId on the
 * list; if that is also null, coverElementId is omitted.
 */
private fun attachmentInputsFor(
    attachments: List<AddedAttachment>,
    coverAttachmentId: String?,
) = AttachmentsInput(
    values = attachments.map {
        AttachmentInput(id = it.id, altText = Optional.presentIfNotNull(it.altText))
    },
    coverElementId = Optional.presentIfNotNull(coverAttachmentId ?: with(AddedAttachment) { attachments.getCoverAttachmentId() }),
)
