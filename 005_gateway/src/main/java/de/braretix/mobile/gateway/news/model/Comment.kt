/*
 * Converts generated comment fragments into the app's Comment model, producing top-level comments
 * with their answers nested under them. A top-level fragment converts its answers first, because
 * whether a deleted comment survives depends on them. Deleted answers are always dropped.
 * Permission flags come from the fragment's allowed actions. Translation data is built by
 * converting a copy that carries the original content with translation turned off, so it nests
 * only one level.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.news.generated.fragment.CommentAnswerFragment
import de.braretix.mobile.gateway.news.generated.fragment.CommentFragment
import de.braretix.mobile.gateway.news.generated.type.PostCommentAction
import de.braretix.mobile.gateway.news.model.Attachment.Companion.toAttachment
import de.braretix.mobile.gateway.news.model.CommentReference.Companion.toCommentReference
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.Profile.Companion.toProfile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage.Companion.toTranslationLanguage
import de.braretix.mobile.gateway.util.toDate
import java.util.Date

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
	val mayReply: Boolean,
	val deleted: Boolean,
	val liked: Boolean,
	val likersCount: Int,
	val mayLike: Boolean,
	val translationData: TranslationData<Comment>?
) {

	companion object {

		/**
		 * Both toComments extensions erase to the same JVM signature on List, so distinct JVM
		 * names are needed for them to coexist.
		 */
		@JvmName("CommentFragmentsToComments")
		fun List<CommentFragment>.toComments(): List<Comment> {
			return mapNotNull { it.toComment() }
		}

		/**
		 * Example: a deleted comment with two answers, one of them deleted, keeps one response and
		 * survives. It then gets no content, liked false, likersCount 0 and mayReply false, while
		 * mayEdit, mayDelete and mayLike still follow allowedActions.
		 */
		fun CommentFragment.toComment(includeTranslationData: Boolean = true): Comment? {
			val commentResponses = responses.map { it.commentAnswerFragment }.toComments()

			// A deleted comment is only kept while it still has visible answers
			if (deleted && commentResponses.isEmpty()) {
				return null
			}

			return Comment(
				id = id,
				postId = postId,
				referenceId = referenceId,
				reference = reference.toCommentReference(),
				createDate = createdAt.toDate(),
				editDate = updatedAt.toDate(),
				author = author.newsProfileFragment.toProfile(),
				text = text ?: "",
				quillDelta = if (deleted) null else jsonContent,
				attachment = attachments.firstOrNull()?.toAttachment(),
				responses = commentResponses,
				mayEdit = allowedActions.contains(PostCommentAction.EDIT),
				mayDelete = allowedActions.contains(PostCommentAction.DELETE),
				mayReply = !deleted && allowedActions.contains(PostCommentAction.COMMENT),
				deleted = deleted,
				liked = if (deleted) false else likes.liked,
				likersCount = if (deleted) 0 else likes.total,
				mayLike = allowedActions.contains(PostCommentAction.REACT),
				translationData = if (includeTranslationData) toTranslationData() else null
			)
		}

		@JvmName("CommentAnswerFragmentsToComments")
		fun List<CommentAnswerFragment>.toComments(): List<Comment> {
			return mapNotNull { it.toComment() }
		}

		/**
		 * Answers never get responses of their own here, so responses stays null. Returning null
		 * for deleted answers lets mapNotNull drop them.
		 */
		private fun CommentAnswerFragment.toComment(includeTranslationData: Boolean = true): Comment? {

			return if (deleted) null else Comment(
				id = id,
				postId = postId,
				referenceId = referenceId,
				reference = reference.toCommentReference(),
				createDate = createdAt.toDate(),
				editDate = updatedAt.toDate(),
				author = author.newsProfileFragment.toProfile(),
				text = text ?: "",
				quillDelta = jsonContent,
				attachment = attachments.firstOrNull()?.toAttachment(),
				mayEdit = allowedActions.contains(PostCommentAction.EDIT),
				mayDelete = allowedActions.contains(PostCommentAction.DELETE),
				mayReply = allowedActions.contains(PostCommentAction.COMMENT),
				deleted = false,
				liked = likes.liked,
				likersCount = likes.total,
				mayLike = allowedActions.contains(PostCommentAction.REACT),
				translationData = if (includeTranslationData) toTranslationData() else null
			)
		}

		/**
		 * The translated branch swaps only jsonContent for the original, and text is copied
		 * unchanged. Passing includeTranslationData = false stops the copy from building its own
		 * TranslationData. If there is no translation but there is an error, only the error name
		 * is kept. Otherwise the result is null.
		 */
		private fun CommentAnswerFragment.toTranslationData(): TranslationData<Comment>? {
			return if (translationContext.isTranslated) {
				val translation = copy(jsonContent = translationContext.original.jsonContent).toComment(includeTranslationData = false)

				TranslationData(
					translation = translation,
					translationLanguage = translationContext.sourceLanguage?.toTranslationLanguage()
				)
			} else if (translationContext.error != null) {
				TranslationData(
					translationError = translationContext.error?.name
				)
			} else null
		}

		private fun CommentFragment.toTranslationData(): TranslationData<Comment>? {
			return if (translationContext.isTranslated) {
				// The copy goes through the full top-level conversion again, so its answers are
				// reconverted with their own translation data still included.
				val translation = copy(jsonContent = translationContext.original.jsonContent).toComment(includeTranslationData = false)
				TranslationData(
					translation = translation,
					translationLanguage = translationContext.sourceLanguage?.toTranslationLanguage()
				)
			} else if (translationContext.error != null) {
				TranslationData(
					translationError = translationContext.error?.name
				)
			} else null
		}
	}
}
