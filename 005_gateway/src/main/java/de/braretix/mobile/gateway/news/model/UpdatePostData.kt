/*
 * Holds the fields of a post update, where every field except lastKnownModifyDate may be null. The
 * companion's extension functions derive an event input and poll, deletion-date and pin flags from
 * them, and each returns null when its source wrapper is absent.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.type.EventInput
import de.braretix.mobile.gateway.news.util.eventInputFor
import java.util.Date

data class UpdatePostData(
        val channelId: String?,
        val title: String?,
        val text: String?,
        val quillDelta: String?,
        val postAttachments: UpdatePostAttachmentsData?,
        val removedPoll: RemovedPollData?,
        val poll: AddPollData?,
        val startDate: UpdateDateData?,
        val endDate: UpdateDateData?,
        val commentsDisabled: Boolean?,
        val deletionDate: UpdateDateData?,
        val pinExpirationDate: UpdateDateData?,
        val publishDate: UpdateDateData?,
        val lastKnownModifyDate: Date
) {
    companion object {
        /**
         * Builds an event only when both startDate and endDate wrappers hold a value, so a single
         * missing date gives null.
         */
        fun UpdatePostData.eventInputOrNull(): EventInput? =
                if (startDate?.value != null && endDate?.value != null)
                    eventInputFor(startDate.value, endDate.value)
                else null

        fun UpdatePostData.deletePollOrNull(): Boolean? = removedPoll?.let { it.pollId != null }

        /**
         * A present wrapper whose value is null gives true.
         */
        fun UpdatePostData.removeDeleteDateOrNull(): Boolean? = deletionDate?.let { it.value == null }

        fun UpdatePostData.pinOrNull(): Boolean? = pinExpirationDate?.let { it.value != null }
    }
}
