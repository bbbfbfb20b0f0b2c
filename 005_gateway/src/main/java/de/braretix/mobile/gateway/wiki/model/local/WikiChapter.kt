/*
 * Holds one wiki chapter as an immutable value: its title, parent, last update, subscription flag,
 * table of contents and flags for creating chapters and articles.
 */
package de.braretix.mobile.gateway.wiki.model.local

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import java.util.Date

/**
 * Unlike WikiArticle it has no content, wikiId or archive field, and only translationData, typed
 * to WikiChapter, may be null.
 */
data class WikiChapter(
    val id: String,
    val title: String,
    val parentId: String,
    val parentTitle: String,
    val updatedAt: Date,
    val updatedBy: Profile,
    val isSubscribed: Boolean,
    val tableOfContents: List<TableOfContentItem>,
    val url: String,
    val translationData: TranslationData<WikiChapter>?,
    val mayCreateChapter: Boolean,
    val mayCreateArticle: Boolean
)
