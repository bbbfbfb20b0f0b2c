/*
 * Holds one poll as an immutable value implementing Poll.Data, with its question, its answers, and
 * the untranslated text kept for translation.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Poll
import de.braretix.mobile.gateway.news.generated.type.PollPrivacy

/**
 * Ended and closed are separate flags, each paired with its own nullable date.
 */
data class PollFragment(
  val id: String,
  val postId: String,
  val question: String,
  val answers: List<Answer>,
  val allowMultipleAnswers: Boolean,
  val privacy: PollPrivacy,
  val csvExportFileUrl: String,
  val translationContext: TranslationContext1,
  val ended: Boolean,
  val endDate: Long?,
  val closed: Boolean,
  val closeDate: Long?,
) : Poll.Data {
  /**
   * A null voters list is a different value from an empty one, and position is its own field apart
   * from list order.
   */
  data class Answer(
    val id: String,
    val text: String,
    val votes: Int,
    val isOwnVote: Boolean,
    val voters: List<Voter>?,
    val position: Int,
    val translationContext: TranslationContext,
  )

  /**
   * Keeps the poll question as originally written, while each answer's TranslationContext keeps
   * that answer's original text.
   */
  data class TranslationContext1(
    val sourceLanguage: String?,
    val original: Original1,
  )

  data class Voter(
    val __typename: String,
    val newsProfileFragment: NewsProfileFragment,
  )

  data class TranslationContext(
    val sourceLanguage: String?,
    val original: Original,
  )

  data class Original(
    val text: String,
  )

  data class Original1(
    val question: String,
  )
}
