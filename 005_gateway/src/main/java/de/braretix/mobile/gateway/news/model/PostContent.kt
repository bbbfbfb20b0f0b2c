/*
 * Post title and text as HTML, with an optional poll question and answers.
 */
package de.braretix.mobile.gateway.news.model

data class PostContent(
    val titleHtml: String,
    val textHtml: String,
    val pollQuestion: String? = null,
    val pollAnswers: List<String>? = null,
)
