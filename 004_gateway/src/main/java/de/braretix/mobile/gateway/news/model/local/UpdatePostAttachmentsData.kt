/*
 * Pairs a required list of added attachments with an optional cover attachment id.
 */
package de.braretix.mobile.gateway.news.model.local

data class UpdatePostAttachmentsData(
    val attachments: List<AddedAttachment>,
    val coverAttachmentId: String? = null
)
