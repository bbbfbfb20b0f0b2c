/*
 * Holds the data for creating a post, with optional attachments, cover, poll, event range and
 * dates, and derives the generated API inputs from it. Two companion extensions do the conversion:
 * an event input exists only when both dates are set, and an attachments input only when the list
 * is non-empty.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.type.AttachmentsInput
import de.braretix.mobile.gateway.news.generated.type.EventInput
import de.braretix.mobile.gateway.news.util.attachmentInputsFor
import de.braretix.mobile.gateway.news.util.eventInputFor
import java.util.Date

data class AddPostData(
    val title: String,
    val text: String,
    val quillDelta: String,
    val attachments: List<AddedAttachment> = emptyList(),
    val coverAttachmentId: String?,
    val poll: AddPollData?,
    val startDate: Date? = null,
    val endDate: Date? = null,
    val commentsDisabled: Boolean = false,
    val deletionDate: Date? = null,
    val pinExpirationDate: Date? = null,
    val publishDate: Date? = null,
) {
    companion object {
        /**
         * A lone start or end date yields null, so half a range is dropped rather than sent.
         */
        fun AddPostData.eventInputOrNull(): EventInput? =
            if (startDate != null && endDate != null) eventInputFor(startDate, endDate) else null

        val AddPostData.attachmentsInput: AttachmentsInput?
            get() {
                // An empty list gives null, so coverAttachmentId is ignored when there are no
                // attachments.
                return if (attachments.isEmpty()) {
                    null
                } else {
                    attachmentInputsFor(attachments, coverAttachmentId)
                }
            }
    }
}
