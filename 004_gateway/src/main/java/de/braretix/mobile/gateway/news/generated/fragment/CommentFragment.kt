/*
 * Immutable data classes hold one comment as a typed tree. The top-level class implements
 * Comment.Data and nests classes for its reference target, author, attachments, likes, replies and
 * translation state. Each wrapper keeps a __typename string beside a reused fragment.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Comment
import de.braretix.mobile.gateway.news.generated.type.PostCommentAction
import de.braretix.mobile.gateway.news.generated.type.TranslationError

data class CommentFragment(
  val id: String,
  val postId: String,
  val referenceId: String,
  val reference: Reference,
  val author: Author2,
  val createdAt: Long,
  val updatedAt: Long,
  val jsonContent: String?,
  val text: String?,
  val attachments: List<Attachment>,
  val likes: Likes,
  val responses: List<Response>,
  val deleted: Boolean,
  val allowedActions: List<PostCommentAction>,
  val translationContext: TranslationContext
) : Comment.Data {
  /**
   * Both onComment and onPost are nullable, so callers must null-check each one before reading
   * commentId or postId.
   */
  data class Reference(
    val __typename: String,
    val onComment: OnComment?,
    val onPost: OnPost?
  )

  data class Author2(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment
  )

  data class Attachment(
    val __typename: String,
    val attachmentFragment: AttachmentFragment
  )

  data class Likes(
    val total: Int,
    val liked: Boolean
  )

  data class Response(
    val __typename: String,
    val commentAnswerFragment: CommentAnswerFragment
  )

  /**
   * Original holds its own nullable jsonContent, separate from the comment's top-level
   * jsonContent.
   */
  data class TranslationContext(
    val sourceLanguage: String?,
    val isTranslated: Boolean,
    val original: Original,
    val error: TranslationError?
  )

  data class OnComment(
    val commentId: String,
    val author: Author
  )

  /**
   * Author, Author1 and Author2 have the same shape but stay distinct types, one for each place
   * they are nested.
   */
  data class Author(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment
  )

  data class OnPost(
    val postId: String,
    val author: Author1
  )

  data class Author1(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment
  )

  data class Original(
    val jsonContent: String?
  )
}
