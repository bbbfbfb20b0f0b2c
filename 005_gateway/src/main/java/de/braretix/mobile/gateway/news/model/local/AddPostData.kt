/*
 * Holds the input for creating a post as an immutable value, with only title, text and quillDelta
 * required and every other field given a default.
 */
package de.braretix.mobile.gateway.news.model.local

import java.util.Date

/**
 * Unset options default to null, and attachments to an empty list.
 */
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
    val archiveDate: Date? = null,
    val archiveType: PostArchiveType? = null,
    val pinExpirationDate: Date? = null,
    val publishDate: Date? = null,
)
