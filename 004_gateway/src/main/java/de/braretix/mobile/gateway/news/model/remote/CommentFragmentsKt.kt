/*
 * Converts top-level comments, including their replies, into local Comment objects. Replies are
 * converted through the reply mapping first, because whether a deleted comment survives depends on
 * them. A deleted comment with visible replies is kept as a placeholder, with its reply and like
 * state and its rich content masked. Translation data follows the same one-level recursion used
 * for replies.
 */
package de.braretix.mobile.gateway.news.model.remote

import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.news.generated.type.PostCommentAction
import de.braretix.mobile.gateway.news.model.local.Attachment
import de.braretix.mobile.gateway.news.model.local.Comment
import de.braretix.mobile.gateway.news.model.local.CommentReference
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.util.toDate

internal fun List<CommentFragment>.toComments(): List<Comment> {
    return mapNotNull { fragment -> fragment.toComment() }
}

/**
 * Also called from toTranslationData with includeTranslationData set to false. The copy it
 * converts keeps its responses, so the untranslated comment has its replies too.
 */
internal fun CommentFragment.toComment(includeTranslationData: Boolean = true): Comment? {
    val comments = responses.map { it.commentAnswerFragment }.toComments()
    // Example: a deleted comment with two live replies is kept, with responses of size 2. A
    // deleted comment whose replies are all deleted gets an empty list and returns null.
    if (deleted && comments.isEmpty()) return null
    // Only reply, like state, like count and quillDelta are masked for deleted comments. mayEdit,
    // mayDelete, mayLike and text pass through unchanged.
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
        responses = comments,
        mayEdit = allowedActions.contains(PostCommentAction.EDIT),
        mayDelete = allowedActions.contains(PostCommentAction.DELETE),
        mayReply = !deleted && allowedActions.contains(PostCommentAction.COMMENT),
        deleted = deleted,
        liked = !deleted && likes.liked,
        likersCount = if (deleted) 0 else likes.total,
        mayLike = allowedActions.contains(PostCommentAction.REACT),
        quillDelta = jsonContent.takeUnless { deleted },
        translationData = if (includeTranslationData) toTranslationData() else null,
    )
}

private fun CommentFragment.Attachment.toAttachment(): Attachment {
    return attachmentFragment.toAttachment()
}

/**
 * An unmatched reference throws, and the exception propagates through toComments.
 */
private fun CommentFragment.Reference.toCommentReference(): CommentReference {
    return when {
        onComment != null -> onComment.toCommentReference()
        onPost != null -> onPost.toCommentReference()
        else -> throw Exception("Unknown comment reference: $this")
    }
}

private fun CommentFragment.OnComment.toCommentReference(): CommentReference {
    return CommentReference(commentId, author.newsProfileFragment.toProfile())
}

private fun CommentFragment.OnPost.toCommentReference(): CommentReference {
    return CommentReference(postId, author.newsProfileFragment.toProfile())
}

private fun CommentFragment.toTranslationData(): TranslationData<Comment>? {
    return when {
        translationContext.isTranslated -> {
            TranslationData(
                // The original comment is built from the untranslated content
                copy(
                    jsonContent = translationContext.original.jsonContent,
                ).toComment(includeTranslationData = false),
                sourceLanguage = translationContext.sourceLanguage
            )
        }

        // Reached only when the comment is not translated.
        translationContext.error != null -> {
            TranslationData(error = translationContext.error.name)
        }

        else -> null
    }
}
