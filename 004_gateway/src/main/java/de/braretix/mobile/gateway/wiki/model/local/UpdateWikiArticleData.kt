/*
 * Carries the title and content for an article update; draft is false unless given.
 */
package de.braretix.mobile.gateway.wiki.model.local

data class UpdateWikiArticleData(val title: String, val content: String, val draft: Boolean = false)
