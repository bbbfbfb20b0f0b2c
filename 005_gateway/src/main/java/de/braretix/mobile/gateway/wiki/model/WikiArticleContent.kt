package de.braretix.mobile.gateway.wiki.model

/** Title and content of a wiki article, both as HTML. */
data class WikiArticleContent(
    val titleHtml: String,
    val contentHtml: String,
)
