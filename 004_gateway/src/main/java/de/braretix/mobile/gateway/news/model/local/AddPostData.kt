/*
 * Bundles a post's title, text and quillDelta with optional attachments, poll, event and dates;
 * every field except the first three has a default.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

data class AddPostData(
    val title: String,
    val text: String,
    val quillDelta: String,
    val attachments: List<AddedAttachment> = emptyList(),
    val coverAttachmentId: String? = null,
    val poll: AddPollData? = null,
    val event: AddEventData? = null,
    val commentsDisabled: Boolean = false,
    val deletionDate: Date? = null,
    val pinExpirationDate: Date? = null,
    val publishDate: Date? = null,
)
