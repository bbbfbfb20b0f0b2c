/*
 * A downloadable file attachment whose type is always DOCUMENT.
 */
package de.braretix.mobile.gateway.news.model

data class DocumentAttachment(
    override val id: String,
    override val fileName: String,
    override val mimeType: String,
    override val size: Int,
    override val downloadUrl: String
) : Attachment {
    /**
     * Not a constructor property, so copy() cannot change it.
     */
    override val type: AttachmentType
        get() = AttachmentType.DOCUMENT
}
