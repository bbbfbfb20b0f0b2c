/*
 * Attachment reference with MIME type and optional alt text, plus list helpers collecting ids and
 * finding media.
 */
package de.braretix.mobile.gateway.news.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
data class AddedAttachment(val id: String, val mimeType: String, val altText: String?) {

    companion object {

        val List<AddedAttachment>.ids: List<String>
            get() = this.map { it.id }


        /**
         * Prefix match, so "image/png" qualifies; returns null on an empty list or no match.
         */
        fun List<AddedAttachment>.firstImageOrVideo() =
            this.firstOrNull { it.mimeType.startsWith("image") || it.mimeType.startsWith("video") }

    }

}
