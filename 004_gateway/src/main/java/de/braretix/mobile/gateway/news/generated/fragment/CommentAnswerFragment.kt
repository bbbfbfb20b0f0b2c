/*
 * Holds one comment's data as an immutable tree of nested value classes: what the comment refers
 * to, its author, its attachments, its likes and its translation state. It implements Comment.Data
 * so it can be passed wherever that type is expected.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Comment
import de.braretix.mobile.gateway.news.generated.type.PostCommentAction
import de.braretix.mobile.gateway.news.generated.type.TranslationError

data class CommentAnswerFragment(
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
  val deleted: Boolean,
  val allowedActions: List<PostCommentAction>,
  val translationContext: TranslationContext
) : Comment.Data {
  /**
   * onComment and onPost are both nullable, and __typename names the concrete type the reference
   * resolved to, so callers should check which branch is present.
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

  /**
   * original carries its own nullable jsonContent alongside the top-level jsonContent, while
   * sourceLanguage and error may each be null.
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
   * Author, Author1 and Author2 have identical fields but are distinct classes, so a reference
   * author and the comment author are not interchangeable without copying.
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
