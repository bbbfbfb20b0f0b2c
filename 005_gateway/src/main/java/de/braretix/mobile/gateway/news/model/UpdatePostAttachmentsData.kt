/*
 * Holds the added attachments and an optional cover attachment id, and turns them into the
 * generated AttachmentsInput by handing both to attachmentInputsFor.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.type.AttachmentsInput
import de.braretix.mobile.gateway.news.util.attachmentInputsFor

data class UpdatePostAttachmentsData(
    val attachments: List<AddedAttachment>,
    val coverAttachmentId: String?
) {
    companion object {
        fun UpdatePostAttachmentsData.toAttachmentsInput(): AttachmentsInput =
            attachmentInputsFor(attachments, coverAttachmentId)
    }
}
