/*
 * Converts post fragments from the GraphQL API into local Post models, including author, channel,
 * poll, event and permission flags read from allowedActions. Attachments are reordered so the
 * cover comes first. When the server marks a post as translated, a second Post is built from the
 * same fragment with the original title, content and poll texts restored, and it is attached as
 * translation data. That inner conversion is told to skip translation data, so the process stops
 * after one level.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.model.local.Attachment
import de.braretix.mobile.gateway.news.model.local.Post
import de.braretix.mobile.gateway.news.model.local.PostArchiveType
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate
import de.braretix.mobile.gateway.news.generated.type.PostArchiveType as PostArchiveTypeName

internal fun List<PostFragment>.toPosts(
    getPostUrl: (PostId) -> String,
    getChannelUrl: (ChannelId) -> String
) = map { it.toPost(getPostUrl, getChannelUrl) }

/**
 * includeTranslationData is true for normal callers. toTranslationData passes false because the
 * copied fragment still reports isTranslated, so recursing with true would never end.
 */
internal fun PostFragment.toPost(
    getPostUrl: (PostId) -> String,
    getChannelUrl: (ChannelId) -> String,
    includeTranslationData: Boolean = true
): Post {
    val convertedAttachments = attachments.map {
        it.attachmentFragment
    }.toAttachments(coverElementId)
    // The cover is looked up among the converted attachments by coverElementId and may be null.
    val coverAttachment = Attachment.findById(convertedAttachments, coverElementId)
    return Post(
        id = id,
        title = title,
        text = text,
        jsonContent = jsonContent,
        author = author.newsProfileFragment.toProfile(),
        channel = channel.channelFragment.toChannel(getChannelUrl),
        createDate = createDate.toDate(),
        lastModifyDate = modifyDate.toDate(),
        publishDate = publishDate.toDate(),
        pinExpirationDate = pinExpiration?.toDate(),
        attachments = convertedAttachments.sortCoverToFront(coverAttachment),
        coverAttachment = coverAttachment,
        likeCount = likes.total,
        isLiked = likes.liked,
        isCommentingAllowed = PostAction.COMMENT in allowedActions,
        isEditingAllowed = PostAction.EDIT in allowedActions,
        isDeleteAllowed = PostAction.DELETE in allowedActions,
        isLikingAllowed = PostAction.REACT in allowedActions,
        isPinningAllowed = PostAction.PIN in allowedActions,
        poll = poll?.pollFragment?.toPoll(
            isExportingVotesAllowed = PostAction.POLL_EXPORT in allowedActions,
            isVotingAllowed = PostAction.VOTE in allowedActions
        ),
        isCommentingDisabled = commentsDisabled,
        commentCount = commentCount,
        hasCommentsSubscribed = commentNotificationsEnabled,
        latestEditor = editor?.newsProfileFragment?.toProfile(),
        lastEditDate = editDate?.toDate(),
        markedForDeletionDate = deleteDate?.toDate(),
        archiveDate = archiveDate?.toDate(),
        archiveType = archiveType.toPostArchiveType(),
        event = event?.postEventFragment?.toEvent(
            isIcsExportingAllowed = PostAction.EVENT_ICS_EXPORT in allowedActions,
            isAttendeeExportingAllowed = PostAction.EVENT_ATTENDEES_EXPORT in allowedActions,
            isAttendanceEditingAllowed = PostAction.EVENT_ATTENDANCE in allowedActions
        ),
        url = getPostUrl(id),
        translationData = if (includeTranslationData) {
            toTranslationData(getPostUrl, getChannelUrl)
        } else {
            null
        }
    )
}

/**
 * Moves the cover to index 0 and keeps the rest in order, so [a, b, c] with cover b gives [b, a,
 * c]. Every entry sharing the cover's id is removed before the cover is prepended. Without a
 * cover, the list is returned unchanged.
 */
private fun List<Attachment>.sortCoverToFront(coverAttachment: Attachment?): List<Attachment> {
    if (coverAttachment != null) {
        val otherAttachments = filter { it.id != coverAttachment.id }
        return listOf(coverAttachment) + otherAttachments
    }
    return this
}

private fun PostFragment.toTranslationData(
    getPostUrl: (PostId) -> String,
    getChannelUrl: (ChannelId) -> String
): TranslationData<Post>? = if (translationContext.isTranslated) {
    TranslationData(
        translation = copy(
            title = translationContext.original.title,
            jsonContent = translationContext.original.jsonContent,
            poll = poll?.toSourcePoll()
        ).toPost(
            getPostUrl = getPostUrl,
            getChannelUrl = getChannelUrl,
            includeTranslationData = false
        ),
        sourceLanguage = translationContext.sourceLanguage
    )
} else {
    // An untranslated post carries translation data only when the server reported a translation
    // error, whose enum name becomes the error code; otherwise the result is null.
    translationContext.error?.let {
        TranslationData(errorCode = it.name)
    }
}

private fun PostArchiveTypeName.toPostArchiveType() = when (this) {
    PostArchiveTypeName.NEVER -> PostArchiveType.NEVER
    PostArchiveTypeName.CHANNEL_DEFAULT -> PostArchiveType.CHANNEL_DEFAULT
    PostArchiveTypeName.CUSTOM -> PostArchiveType.CUSTOM
    // UNKNOWN__ is Apollo's placeholder for server values this client's schema does not know, and
    // such posts are treated as following the channel default.
    PostArchiveTypeName.UNKNOWN__ -> PostArchiveType.CHANNEL_DEFAULT
}

// Fill original data into post.poll so that it doesn't get translated. Only question and answer
// texts are replaced, other data stays as it is.
private fun PostFragment.Poll.toSourcePoll(): PostFragment.Poll {
    val question = pollFragment.translationContext.original.question
    // Only the answer texts change: copy keeps each answer's other fields, and the list keeps its
    // order and size.
    val answers = pollFragment.answers.map {
        it.copy(text = it.translationContext.original.text)
    }
    return copy(
        pollFragment = pollFragment.copy(
            question = question,
            answers = answers
        )
    )
}
