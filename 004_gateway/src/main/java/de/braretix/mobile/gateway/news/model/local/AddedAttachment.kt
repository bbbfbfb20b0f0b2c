/*
 * Attachment id, mime type and optional alt text; Jackson ignores unknown JSON properties.
 */
package de.braretix.mobile.gateway.news.model.local

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AddedAttachment(
    val id: String,
    val mimeType: String,
    val altText: String?,
) {
    companion object {
        /**
         * First image or video in list order wins; an empty or document-only list yields null.
         */
        fun List<AddedAttachment>.getCoverAttachmentId(): String? {
            return firstOrNull { it.isImageOrVideo() }?.id
        }

        private fun AddedAttachment.isImageOrVideo(): Boolean {
            return mimeType.startsWith("image") || mimeType.startsWith("video")
        }
    }
}
