/*
 * Holds optional post changes plus the required lastKnownModifyDate, with extensions turning three
 * optional fields into nullable flags.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class UpdatePostData(
    val title: String? = null,
    val text: String? = null,
    val quillDelta: String? = null,
    val postAttachments: UpdatePostAttachmentsData? = null,
    val poll: AddPollData? = null,
    val updatePoll: UpdatePollData? = null,
    val deletePoll: DeletePollData? = null,
    val event: UpdateEventData? = null,
    val commentsDisabled: Boolean? = null,
    val deletionDate: UpdateDateData? = null,
    val archiveDate: UpdateDateData? = null,
    val archiveType: PostArchiveType? = null,
    val pinExpirationDate: UpdateDateData? = null,
    val publishDate: UpdateDateData? = null,
    val lastKnownModifyDate: Date,
) {
    companion object {
        /**
         * Null when pinExpirationDate is absent; otherwise true if its value is set, false if that
         * value is null.
         */
        fun UpdatePostData.pinOrNull(): Boolean? =
            pinExpirationDate?.let { pinExpirationDate -> pinExpirationDate.value != null }

        /**
         * True when deletionDate is given with a null value, the reverse of pinOrNull's check.
         */
        fun UpdatePostData.removeDeleteDateOrNull(): Boolean? =
            deletionDate?.let { deletionDate -> deletionDate.value == null }

        /**
         * True only when deletePoll carries a pollId.
         */
        fun UpdatePostData.deletePollOrNull(): Boolean? =
            deletePoll?.let { removedPoll -> removedPoll.pollId != null }
    }
}
