/*
 * Holds one news post as an immutable value. Plain fields sit directly on PostFragment. Author,
 * editor, channel, attachments, poll and event each come wrapped in a small class that pairs a
 * __typename string with a nested fragment. Translation state is kept apart in TranslationContext.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Post
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.generated.type.TranslationError

/**
 * Implements Post.Data, so it can be passed wherever that interface is expected. Poll, editor,
 * event, coverElementId, pinExpiration and the edit, delete and archive dates may be null; every
 * other field is always present.
 */
data class PostFragment(
  val id: String,
  val title: String,
  val text: String,
  val channelId: String,
  val createDate: Long,
  val modifyDate: Long,
  val jsonContent: String,
  val author: Author,
  val coverElementId: String?,
  val attachments: List<Attachment>,
  val likes: Likes,
  val poll: Poll?,
  val publishDate: Long,
  val pinned: Boolean,
  val pinExpiration: Long?,
  val channel: Channel,
  val allowedActions: List<PostAction>,
  val commentsDisabled: Boolean,
  val commentCount: Int,
  val commentNotificationsEnabled: Boolean,
  val editor: Editor?,
  val editDate: Long?,
  val deleteDate: Long?,
  val archiveDate: Long?,
  val event: Event?,
  val translationContext: TranslationContext,
) : Post.Data {
  data class Author(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment,
  )

  data class Attachment(
    val __typename: String,
    val attachmentFragment: AttachmentFragment,
  )

  data class Likes(
    val total: Int,
    val liked: Boolean,
  )

  data class Poll(
    val __typename: String,
    val pollFragment: PollFragment,
  )

  data class Channel(
    val __typename: String,
    val channelFragment: ChannelFragment,
  )

  data class Editor(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment,
  )

  data class Event(
    val __typename: String,
    val postEventFragment: PostEventFragment,
  )

  /**
   * Original carries a title and jsonContent of its own next to the top-level ones, and error is a
   * nullable field separate from the isTranslated flag.
   */
  data class TranslationContext(
    val sourceLanguage: String?,
    val isTranslated: Boolean,
    val original: Original,
    val error: TranslationError?,
  )

  data class Original(
    val title: String,
    val jsonContent: String,
  )
}
