/*
 * Converts generated GraphQL attachment fragments into the sealed Attachment model, choosing an
 * image, video or document subtype from the fragment's type. Post attachments go through
 * toAttachments with a cover id, while comment and answer attachments unwrap their inner fragment
 * first. Every relative drive URL is built from the id's document part via toDriveApiDocumentId.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.AttachmentFragment
import de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.news.generated.type.AttachmentType as ApolloAttachmentType

sealed interface Attachment {
    val id: String
    val fileName: String
    val type: AttachmentType
    val mimeType: String
    val size: Int
    val downloadUrl: String


    companion object {

        /**
         * Fixed preview dimensions sent as query parameters on every image preview URL.
         */
        private const val PREVIEW_IMAGE_SIZE = "width=2000&height=1125"

        /**
         * Returns null for a null id or when nothing matches; on duplicate ids the first match
         * wins.
         */
        fun List<Attachment>.findById(id: String?) = this.find { it.id == id }

        @JvmName("AttachmentFragmentsToAttachments")
        fun List<AttachmentFragment>.toAttachments(coverAttachmentId: String?): List<Attachment> =
            this.map {
                // The same cover id is compared against every fragment, so only a fragment with a
                // matching id sets the last constructor flag.
                it.toAttachment(coverAttachmentId = coverAttachmentId)
            }

        /**
         * Comment and answer attachments pass no cover id, so the default null makes the cover
         * comparison false for a non-null id.
         */
        @JvmName("CommentFragmentAttachmentsToAttachments")
        fun CommentFragment.Attachment.toAttachment(): Attachment =
            this.attachmentFragment.toAttachment()

        @JvmName("CommentAnswerFragmentAttachmentsToAttachments")
        fun CommentAnswerFragment.Attachment.toAttachment(): Attachment =
            this.attachmentFragment.toAttachment()

        private fun AttachmentFragment.toAttachment(coverAttachmentId: String? = null): Attachment {
            // Any generated type other than IMAGE or VIDEO falls back to a document that carries
            // only a download URL.
            return when (this.type) {
                ApolloAttachmentType.IMAGE -> ImageAttachment(
                    id,
                    name,
                    mimeType,
                    size,
                    getDownloadUrl(this),
                    getImagePreviewUrl(this),
                    altText,
                    id == coverAttachmentId
                )

                ApolloAttachmentType.VIDEO -> VideoAttachment(
                    id,
                    name,
                    mimeType,
                    size,
                    getDownloadUrl(this),
                    getVideoCoverUrl(this),
                    getVideoUrl(this),
                    id == coverAttachmentId
                )

                else -> DocumentAttachment(
                    id,
                    name,
                    mimeType,
                    size,
                    getDownloadUrl(this)
                )
            }
        }

        private fun getImagePreviewUrl(apolloAttachment: AttachmentFragment) =
            "/drive/api/previews/image/${apolloAttachment.id.toDriveApiDocumentId()}?$PREVIEW_IMAGE_SIZE&withCache=true"

        private fun getDownloadUrl(apolloAttachment: AttachmentFragment) =
            "/drive/api/documents/${apolloAttachment.id.toDriveApiDocumentId()}/download"

        private fun getVideoCoverUrl(apolloAttachment: AttachmentFragment) =
            "/drive/api/previews/previewImage/${apolloAttachment.id.toDriveApiDocumentId()}/latest"

        private fun getVideoUrl(apolloAttachment: AttachmentFragment) =
            "/drive/api/previews/embed/${apolloAttachment.id.toDriveApiDocumentId()}/latest"

        // Takes the second comma-separated part of the id; falls back to the whole id if there is none.
        private fun String.toDriveApiDocumentId(): String {
            return try {
                val split = this.split(",")
                // For "a,b" this returns "b"; for "abc" the split yields one element, index 1
                // throws, and the catch returns "abc".
                split[1]
            } catch (e: Throwable) {
                this
            }
        }
    }
}
