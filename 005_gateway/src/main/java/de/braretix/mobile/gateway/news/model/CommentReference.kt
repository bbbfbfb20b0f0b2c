/*
 * Turns the generated reference fragments of comments and comment answers into one
 * CommentReference, which holds the referenced item's id and its author as a Profile. Each
 * Reference is read through its onComment or onPost branch. The dispatch functions pick the branch
 * that is set, and the branch mappers take commentId or postId as the id.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile

data class CommentReference(
    val id: String,
    val author: Profile
) {
    companion object {
        fun CommentFragment.Reference.toCommentReference(): CommentReference {
            // Checks onComment before onPost, so if both were set the comment branch wins. If
            // neither is set it throws, so callers must expect an Exception.
            return when {
                onComment != null -> onComment.toCommentReference()
                onPost != null -> onPost.toCommentReference()
                else -> throw Exception("Unknown comment reference: ${this}")
            }
        }

        fun CommentFragment.OnComment.toCommentReference(): CommentReference {
            return CommentReference(
                id = commentId,
                author = author.newsProfileFragment.toProfile()
            )
        }

        fun CommentFragment.OnPost.toCommentReference(): CommentReference {
            return CommentReference(
                id = postId,
                author = this.author.newsProfileFragment.toProfile()
            )
        }

        /**
         * Same mapping as for CommentFragment, repeated because the generated answer types are
         * distinct classes.
         */
        fun CommentAnswerFragment.Reference.toCommentReference(): CommentReference {
            return when {
                onComment != null -> onComment.toCommentReference()
                onPost != null -> onPost.toCommentReference()
                else -> throw Exception("Unknown comment reference: ${this}")
            }
        }

        fun CommentAnswerFragment.OnComment.toCommentReference(): CommentReference {
            return CommentReference(
                id = commentId,
                author = author.newsProfileFragment.toProfile()
            )
        }

        fun CommentAnswerFragment.OnPost.toCommentReference(): CommentReference {
            return CommentReference(
                id = postId,
                author = this.author.newsProfileFragment.toProfile()
            )
        }
    }
}
