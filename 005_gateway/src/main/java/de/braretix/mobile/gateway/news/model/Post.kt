/*
 * Converts generated post fragments into the app's immutable Post model. toPosts maps a list
 * through toPost, which turns nested fragments into Profile, Channel, Poll and Event, converts
 * date values to Date, derives permission flags from the allowed actions and moves the cover
 * attachment to the front. Post and channel URLs come from functions the caller passes in. For a
 * translated post, toPost also builds a second Post from the untranslated texts, passing a false
 * flag on that inner call so the nesting stops after one level.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.PostFragment
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.model.Attachment.Companion.findById
import de.braretix.mobile.gateway.news.model.Attachment.Companion.toAttachments
import de.braretix.mobile.gateway.news.model.Channel.Companion.toChannel
import de.braretix.mobile.gateway.news.model.Event.Companion.toEvent
import de.braretix.mobile.gateway.news.model.Poll.Companion.toPoll
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage
import de.braretix.mobile.gateway.util.toDate
import java.util.Date

/**
 * Each may-flag is true only when the matching action is in the fragment's allowed actions;
 * translationData, when set, holds this post rebuilt from its source-language texts.
 */
data class Post(
    val id: String,
    val title: String,
    val text: String,
    val quillDelta: String,

    val author: Profile,
    val origin: Channel,

    val createDate: Date,
    val modifyDate: Date,
    val publishDate: Date,
    val pinExpirationDate: Date?,

    val attachments: List<Attachment>,
    val coverAttachment: Attachment?,

    val liked: Boolean,
    val likersCount: Int,

    val mayComment: Boolean,
    val mayEdit: Boolean,
    val mayDelete: Boolean,
    val mayLike: Boolean,
    val mayPin: Boolean,

    val poll: Poll?,
    val commentsDisabled: Boolean,
    val commentCount: Int,
    val commentNotificationsEnabled: Boolean,

    val editor: Profile?,
    val editDate: Date?,
    val deletionDate: Date?,

    val event: Event?,

    val url: String,
    val translationData: TranslationData<Post>?,
) {
    companion object {
        /**
         * Every fragment gets the same URL builders and keeps the default of toPost, so
         * translation data is built for each post.
         */
        fun List<PostFragment>.toPosts(getPostUrl: (String) -> String, getChannelUrl: (String) -> String): List<Post> {
            return map { it.toPost(getPostUrl, getChannelUrl) }
        }

        /**
         * toTranslationData calls this with includeTranslationData set to false, so the rebuilt
         * source post carries no translation data of its own and the recursion ends there.
         */
        fun PostFragment.toPost(
            getPostUrl: (String) -> String,
            getChannelUrl: (String) -> String,
            includeTranslationData: Boolean = true
        ): Post {
            // The cover element id goes into toAttachments and is then looked up by id in the
            // converted list; when no cover is found the attachment order stays as converted.
            val attachments = this.attachments.map { it.attachmentFragment }.toAttachments(coverElementId)
            val coverAttachment = attachments.findById(coverElementId)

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
                attachments = attachments.sortCoverToFront(coverAttachment),
                coverAttachment = coverAttachment,
                liked = likes.liked,
                likersCount = likes.total,
                mayComment = allowedActions.contains(PostAction.COMMENT),
                mayEdit = allowedActions.contains(PostAction.EDIT),
                mayDelete = allowedActions.contains(PostAction.DELETE),
                mayLike = allowedActions.contains(PostAction.REACT),
                mayPin = allowedActions.contains(PostAction.PIN),
                poll = poll?.pollFragment?.let {
                    // Poll permissions also come from the post's allowed actions: POLL_EXPORT sets
                    // mayExport and VOTE sets mayVote.
                    it.toPoll(
                        mayExport = allowedActions.contains(PostAction.POLL_EXPORT),
                        mayVote = allowedActions.contains(PostAction.VOTE)
                    )
                },
                commentsDisabled = commentsDisabled,
                commentCount = commentCount,
                commentNotificationsEnabled = commentNotificationsEnabled,
                editor = editor?.newsProfileFragment?.toProfile(),
                editDate = editDate?.toDate(),
                deletionDate = deleteDate?.toDate(),
                event = event?.postEventFragment?.let { event ->
                    event.toEvent(
                        mayExport = allowedActions.contains(PostAction.EVENT_ICS_EXPORT)
                    )
                },
                url = getPostUrl(id),
                translationData = if (includeTranslationData) this.toTranslationData(getPostUrl, getChannelUrl) else null
            )
        }

        /**
         * Puts the cover first and keeps the rest in order, e.g. [A, B, C] with cover B gives [B,
         * A, C]. Every element sharing the cover's id is dropped before the cover is added once.
         * With no cover, the receiver is returned as is.
         */
        private fun List<Attachment>.sortCoverToFront(coverAttachment: Attachment?): List<Attachment> {
            return coverAttachment?.let { cover ->
                val others = filterNot { it.id == cover.id }
                buildList {
                    add(cover)
                    addAll(others)
                }
            } ?: this
        }

        /**
         * For a translated post, returns a [TranslationData] holding the post rebuilt from the original
         * [PostFragment.title], [PostFragment.jsonContent] and poll texts. If the translation failed, the
         * [TranslationData] only carries the error name; otherwise `null` is returned.
         */
        private fun PostFragment.toTranslationData(getPostUrl: (String) -> String, getChannelUrl: (String) -> String): TranslationData<Post>? {
            // Reuse the source properties for translated [Post] objects:
            return (if (translationContext.isTranslated) {
                // Only title, jsonContent and poll are replaced with their originals; every other
                // fragment field, text included, carries over, so the rebuilt post keeps the same
                // id and URL.
                copy(
                    title = translationContext.original.title,
                    jsonContent = translationContext.original.jsonContent,
                    poll = poll?.toSourcePoll()
                ).toPost(getPostUrl, getChannelUrl, false)
            } else null)?.let {
                TranslationData(
                    translatedElement = it,
                    sourceLanguage = translationContext.sourceLanguage?.let { TranslationLanguage.toTranslationLanguage(it) }
                )
            } ?: translationContext.error?.let {
                // Reached only when the post is not translated, because the first branch always
                // yields a TranslationData when isTranslated is true. A set error gives a
                // failure-only TranslationData; otherwise the result is null.
                TranslationData(
                    failure = it.name
                )
            } ?: null
        }

        /**
         * Rebuilds the poll fragment with the untranslated question and answer texts, so toPoll
         * produces the source-language poll.
         */
        private fun PostFragment.Poll.toSourcePoll(): PostFragment.Poll {
            val question = pollFragment.translationContext.original.question
            // Each answer keeps all its other fields and its position; only text is reset to the
            // original.
            val answers = pollFragment.answers.map { answer ->
                answer.copy(text = answer.translationContext.original.text)
            }

            return copy(
                pollFragment = pollFragment.copy(question = question, answers = answers)
            )
        }
    }
}
