/*
 * Holds an article's title and body, each as HTML text.
 */
package de.braretix.mobile.gateway.wiki.model

data class WikiArticleTranslationCandidate(
    val titleHTML: String,
    val contentHTML: String
)
