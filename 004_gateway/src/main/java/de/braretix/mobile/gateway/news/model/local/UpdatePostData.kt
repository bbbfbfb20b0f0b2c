/*
 * Holds a post update whose sections all default to null, with only lastKnownModifyDate required.
 * Companion extensions turn three of those sections into Boolean flags that stay null when the
 * section is absent.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class UpdatePostData(
    val channelId: String? = null,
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
    val pinExpirationDate: UpdateDateData? = null,
    val publishDate: UpdateDateData? = null,
    val lastKnownModifyDate: Date,
) {
    /**
     * Each helper returns null when its section is null. Otherwise, for example, a deletionDate
     * whose value is null makes removeDeleteDateOrNull return true, and a pinExpirationDate
     * holding a date makes pinOrNull return true.
     */
    companion object {
        fun UpdatePostData.deletePollOrNull(): Boolean? =
            deletePoll?.let {
                it.pollId != null
            }

        fun UpdatePostData.removeDeleteDateOrNull(): Boolean? =
            deletionDate?.let {
                it.value == null
            }

        fun UpdatePostData.pinOrNull(): Boolean? =
            pinExpirationDate?.let {
                it.value != null
            }
    }
}
