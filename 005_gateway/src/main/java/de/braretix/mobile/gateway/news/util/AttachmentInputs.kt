package de.braretix.mobile.gateway.news.util

import com.apollographql.apollo.api.Optional
import de.braretix.mobile.gateway.news.generated.type.AttachmentInput
import de.braretix.mobile.gateway.news.generated.type.AttachmentsInput
import de.braretix.mobile.gateway.news.model.AddedAttachment

/**
 * Uses [coverAttachmentId] as the cover image, or the first image or video of [attachments] if no cover is given.
 */
fun attachmentInputsFor(attachments: List<AddedAttachment>, coverAttachmentId: String?) =
    AttachmentsInput(
        attachments = attachments.map {
            // Each added attachment maps to one input in the same order; a null alt text is sent
            // as absent rather than as an explicit null.
            AttachmentInput(innosenseFileId = it.id, altText = Optional.presentIfNotNull(it.altText))
        },
        coverImageAttachmentId = Optional.presentIfNotNull(
            coverAttachmentId ?: AddedAttachment.firstImageOrVideo(attachments)?.id,
        ),
    )
