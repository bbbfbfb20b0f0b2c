package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.toro.model.local.TranslationLanguage

/** Translation of a wiki article's content into one language. */
data class WikiArticleTranslation(
    val articleId: String,
    val translationLanguage: TranslationLanguage,
    val content: WikiArticleContent,
)
