/*
 * Pairs a post id with its content in one translation language.
 */
package de.braretix.mobile.gateway.news.model

import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage

data class PostTranslation(
    val postId: String,
    val translationLanguage: TranslationLanguage,
    val content: PostContent
)
