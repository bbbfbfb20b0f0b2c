package de.braretix.mobile.gateway.news.model.local

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import java.util.Date

/**
 * A comment as shown to the logged in user. Replies nest through responses, which is null when
 * they are not included. Deleted comments stay in the model with the deleted flag set, so editDate
 * and likersCount still apply to them.
 */
data class Comment(

    val id: String,

    val postId: String,

    val referenceId: String,

    val reference: CommentReference,

    val createDate: Date,

    val editDate: Date,

    val author: Profile,

    val text: String,

    val quillDelta: String? = null,

    val attachment: Attachment? = null,

    val responses: List<Comment>? = null,

    val mayEdit: Boolean,

    val mayDelete: Boolean,

    /**
     * Indicates if the logged in user may reply to the comment
     */
    val mayReply: Boolean,

    /**
     * The comment is marked as deleted.
     */
    val deleted: Boolean,

    /**
     * Indicates if the logged in user liked the comment or not yet
     */
    val liked: Boolean,

    /**
     * Number of users who liked the given comment
     */
    val likersCount: Int,

    /**
     * Indicates if the logged in user can like the comment.
     */
    val mayLike: Boolean,

    val translationData: TranslationData<Comment>?

)
