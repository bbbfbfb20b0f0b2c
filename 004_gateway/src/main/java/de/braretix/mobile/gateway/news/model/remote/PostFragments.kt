/*
 * Turns post fragments from the news API into local Post models, handing author, channel,
 * attachments, poll and event to their own converters. Permissions are read from the post's
 * allowedActions list and passed down as flags. When the post was translated, the fragment is
 * copied with its original title, content and poll texts and converted again, and that copy
 * becomes the translation data. The second pass sets includeTranslationData to false, so the
 * recursion stops after one level.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.model.local.Attachment
import de.braretix.mobile.gateway.news.model.local.Attachment.Companion.findById
import de.braretix.mobile.gateway.news.model.local.Post
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate

internal fun List<PostFragment>.toPosts(getPostUrl: (id: String) -> String, getChannelUrl: (id: String) -> String) =
    this.map { fragment ->
        fragment.toPost(getPostUrl, getChannelUrl)
    }

@Suppress("LongMethod")
internal fun PostFragment.toPost(
    getPostUrl: (id: String) -> String,
    getChannelUrl: (id: String) -> String,
    includeTranslationData: Boolean = true
): Post {
    // Attachments are converted once, and the cover is looked up among the converted attachments
    // by coverElementId, so the cover and the list come from the same conversion.
    val convertedAttachments = attachments.map { it.attachmentFragment }.toAttachments(coverElementId)
    val coverAttachment = convertedAttachments.findById(coverElementId)
    return Post(
        id = id,
        title = title,
        text = text,
        quillDelta = jsonContent,
        author = author.newsProfileFragment.toProfile(),
        origin = channel.channelFragment.toChannel(getChannelUrl),
        createDate = createDate.toDate(),
        modifyDate = modifyDate.toDate(),
        publishDate = publishDate.toDate(),
        pinExpirationDate = pinExpiration?.toDate(),
        attachments = convertedAttachments.sortCoverToFront(coverAttachment),
        coverAttachment = coverAttachment,
        liked = likes.liked,
        likersCount = likes.total,
        mayComment = allowedActions.contains(PostAction.COMMENT),
        mayEdit = allowedActions.contains(PostAction.EDIT),
        mayDelete = allowedActions.contains(PostAction.DELETE),
        mayLike = allowedActions.contains(PostAction.REACT),
        mayPin = allowedActions.contains(PostAction.PIN),
        poll = poll?.pollFragment?.toPoll(
            mayExport = allowedActions.contains(PostAction.POLL_EXPORT),
            mayVote = allowedActions.contains(PostAction.VOTE)
        ),
        commentsDisabled = commentsDisabled,
        commentCount = commentCount,
        commentNotificationsEnabled = commentNotificationsEnabled,
        editor = editor?.newsProfileFragment?.toProfile(),
        editDate = editDate?.toDate(),
        deletionDate = deleteDate?.toDate(),
        archiveDate = archiveDate?.toDate(),
        event = event?.postEventFragment?.toEvent(
            mayExportEvent = allowedActions.contains(PostAction.EVENT_ICS_EXPORT),
            mayExportAttendance = allowedActions.contains(PostAction.EVENT_ATTENDEES_EXPORT),
            mayAttend = allowedActions.contains(PostAction.EVENT_ATTENDANCE)
        ),
        url = getPostUrl(id),
        translationData = this.takeIf { includeTranslationData }?.toTranslationData(getPostUrl, getChannelUrl)
    )
}

/**
 * With no cover the list is returned as it is. Otherwise every entry with the cover's id is
 * removed and the cover is inserted at index 0. For example, attachments a, b, c with cover b give
 * b, a, c.
 */
private fun List<Attachment>.sortCoverToFront(coverAttachment: Attachment?): List<Attachment> {
    if (coverAttachment == null) return this
    val attachments: MutableList<Attachment> = this.filter { it.id != coverAttachment.id }.toMutableList()
    attachments.add(0, coverAttachment)
    return attachments
}

private fun PostFragment.toTranslationData(
    getPostUrl: (id: String) -> String,
    getChannelUrl: (id: String) -> String
) = when {
    // The untranslated copy keeps this fragment's other fields, including id and allowedActions,
    // so its url and permission flags match those of the translated post.
    this.translationContext.isTranslated -> {
        TranslationData(
            translation = this
                .copy(
                    title = translationContext.original.title,
                    jsonContent = translationContext.original.jsonContent,
                    poll = poll?.toSourcePoll()
                )
                .toPost(getPostUrl, getChannelUrl, false),
            sourceLanguage = this.translationContext.sourceLanguage
        )
    }
    // If there is no translation but there is an error, only the error's enum name is carried; in
    // every other case no translation data is attached.
    this.translationContext.error != null -> TranslationData<Post>(error = this.translationContext.error.name)
    else -> null
}

/**
 * Replaces the poll question and each answer's text with the originals from their translation
 * contexts, and keeps ids, votes and all other poll fields.
 */
private fun PostFragment.Poll.toSourcePoll() =
    copy(
        pollFragment = pollFragment.copy(
            question = pollFragment.translationContext.original.question,
            answers = pollFragment.answers.map { answer ->
                answer.copy(
                    text = answer.translationContext.original.text
                )
            }
        )
    )
