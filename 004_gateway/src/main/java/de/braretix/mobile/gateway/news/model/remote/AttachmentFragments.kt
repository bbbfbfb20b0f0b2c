/*
 * Maps GraphQL attachment fragments to local attachment models, choosing image, video or document
 * from the fragment's type and building download and preview URLs from the attachment id. Only
 * images and videos carry alt text, a preview URL and a cover flag. Every other type, including
 * values the client does not know, becomes a plain document.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.drive.model.local.DriveId
import de.braretix.mobile.gateway.drive.util.downloadUrl
import de.braretix.mobile.gateway.drive.util.imageUrl
import de.braretix.mobile.gateway.drive.util.videoCoverUrl
import de.braretix.mobile.gateway.drive.util.videoUrl
import de.braretix.mobile.gateway.news.generated.fragment.AttachmentFragment
import de.braretix.mobile.gateway.news.generated.type.AttachmentType
import de.braretix.mobile.gateway.news.model.local.Attachment
import de.braretix.mobile.gateway.news.model.local.DocumentAttachment
import de.braretix.mobile.gateway.news.model.local.ImageAttachment
import de.braretix.mobile.gateway.news.model.local.VideoAttachment

/**
 * Each element receives the same cover id, and any attachment whose id equals it is marked as
 * cover; a null cover id matches no attachment.
 */
internal fun List<AttachmentFragment>.toAttachments(coverAttachmentId: String?) =
    map { it.toAttachment(coverAttachmentId) }

internal fun AttachmentFragment.toAttachment(coverAttachmentId: String? = null): Attachment =
    when (type) {
        AttachmentType.IMAGE -> ImageAttachment(
            id = DriveId.Attachment(id),
            fileName = name,
            mimeType = mimeType,
            size = size,
            downloadUrl = downloadUrl(id),
            previewUrl = getImagePreviewUrl(),
            altText = altText,
            isCover = id == coverAttachmentId,
        )

        // Videos use the cover image URL as their preview and a separate stream URL for playback.
        AttachmentType.VIDEO -> VideoAttachment(
            id = DriveId.Attachment(id),
            fileName = name,
            mimeType = mimeType,
            size = size,
            downloadUrl = downloadUrl(id),
            previewUrl = videoCoverUrl(id),
            videoStreamUrl = videoUrl(id),
            altText = altText,
            isCover = id == coverAttachmentId,
        )

        else -> DocumentAttachment(
            id = DriveId.Attachment(id),
            fileName = name,
            mimeType = mimeType,
            size = size,
            downloadUrl = downloadUrl(id),
        )
    }

/**
 * Appends fixed query parameters to the image URL, so every preview is requested at the same 2000
 * by 1125 size whatever the source image is.
 */
private fun AttachmentFragment.getImagePreviewUrl() =
    "${imageUrl(id)}?width=2000&height=1125&withCache=true"
