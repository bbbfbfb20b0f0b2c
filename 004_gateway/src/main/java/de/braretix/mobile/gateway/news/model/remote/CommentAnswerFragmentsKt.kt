/*
 * Converts reply comments received from the server into local Comment objects. Deleted replies are
 * dropped. Permission flags come from the allowed-actions list. A reference must resolve to either
 * a comment or a post. Translated replies also carry an untranslated copy, built by running the
 * same conversion again with translation data turned off, so the recursion stops after one level.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment
import de.braretix.mobile.gateway.news.generated.type.PostCommentAction
import de.braretix.mobile.gateway.news.model.local.Attachment
import de.braretix.mobile.gateway.news.model.local.Comment
import de.braretix.mobile.gateway.news.model.local.CommentReference
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate

/**
 * Deleted replies become null and are filtered out; the remaining replies keep their order.
 */
internal fun List<CommentAnswerFragment>.toComments(): List<Comment> {
    return mapNotNull { fragment -> fragment.toComment() }
}

/**
 * A deleted reply is never kept, even as a placeholder. includeTranslationData is false only for
 * the untranslated copy, which keeps toTranslationData from calling itself again.
 */
private fun CommentAnswerFragment.toComment(includeTranslationData: Boolean = true): Comment? {
    if (deleted) return null
    return Comment(
        id = id,
        postId = postId,
        referenceId = referenceId,
        reference = reference.toCommentReference(),
        createDate = createdAt.toDate(),
        editDate = updatedAt.toDate(),
        author = author.newsProfileFragment.toProfile(),
        text = text.orEmpty(),
        attachment = attachments.firstOrNull()?.toAttachment(),
        mayEdit = allowedActions.contains(PostCommentAction.EDIT),
        mayDelete = allowedActions.contains(PostCommentAction.DELETE),
        mayReply = allowedActions.contains(PostCommentAction.COMMENT),
        deleted = deleted,
        liked = likes.liked,
        likersCount = likes.total,
        mayLike = allowedActions.contains(PostCommentAction.REACT),
        quillDelta = jsonContent,
        translationData = if (includeTranslationData) toTranslationData() else null,
    )
}

/**
 * If the fragment is both translated and carries an error, the translated branch wins. Only
 * jsonContent is swapped for the original. Every other field, text included, is copied unchanged
 * from the fragment as received.
 */
private fun CommentAnswerFragment.toTranslationData(): TranslationData<Comment>? {
    return when {
        translationContext.isTranslated -> {
            TranslationData(
                // The original comment is built from the untranslated content
                copy(
                    jsonContent = translationContext.original.jsonContent,
                ).toComment(includeTranslationData = false),
                sourceLanguage = translationContext.sourceLanguage,
            )
        }

        translationContext.error != null -> {
            // Only the error's enum name is passed on.
            TranslationData(error = translationContext.error.name)
        }

        else -> null
    }
}

private fun CommentAnswerFragment.Attachment.toAttachment(): Attachment {
    return attachmentFragment.toAttachment()
}

/**
 * A reference matching neither variant throws. Nothing above catches it, so one bad reply makes
 * the whole toComments call fail.
 */
private fun CommentAnswerFragment.Reference.toCommentReference(): CommentReference {
    return when {
        onComment != null -> onComment.toCommentReference()
        onPost != null -> onPost.toCommentReference()
        else -> throw Exception("Unknown comment reference: $this")
    }
}

/**
 * For a reply to a comment, the reference id is that comment's id, paired with that comment's
 * author.
 */
private fun CommentAnswerFragment.OnComment.toCommentReference(): CommentReference {
    return CommentReference(commentId, author.newsProfileFragment.toProfile())
}

/**
 * For a reply to a post, the reference id is the post's id, paired with the post's author.
 */
private fun CommentAnswerFragment.OnPost.toCommentReference(): CommentReference {
    return CommentReference(postId, author.newsProfileFragment.toProfile())
}
