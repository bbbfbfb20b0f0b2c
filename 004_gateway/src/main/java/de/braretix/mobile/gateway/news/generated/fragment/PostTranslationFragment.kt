/*
 * Holds one post's original and translated texts for a target language, as the fragment adapter
 * reads them.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import com.apollographql.apollo.api.Fragment

import de.braretix.mobile.gateway.news.generated.type.TranslationLanguage

/**
 * Only the poll fields accept null; the title and text values must always be present.
 */
data class PostTranslationFragment(
  val postId: String,
  val targetLanguage: TranslationLanguage,
  val textOriginal: String,
  val textTranslated: String,
  val titleOriginal: String,
  val titleTranslated: String,
  val pollQuestionOriginal: String?,
  val pollQuestionTranslated: String?,
  val pollAnswersOriginal: List<String>?,
  val pollAnswersTranslated: List<String>?,
) : Fragment.Data
