/*
 * Immutable snapshot of one wiki article: its ids, titles and content, who last updated it and
 * when, its subscription, draft and edit-permission flags, and the profile currently editing it,
 * if any.
 */
package de.braretix.mobile.gateway.wiki.model.local

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import java.util.Date

data class WikiArticle(
        val id: String,
        val title: String,
        val parentId: String,
        val wikiId: String,
        val parentTitle: String,
        val content: String,
        val updatedAt: Date,
        val updatedBy: Profile,
        val isSubscribed: Boolean,
        val notificationsEnabled: Boolean,
        val hasDraft: Boolean,
        val url: String,
        val translationData: TranslationData<WikiArticle>?,
        val mayEdit: Boolean,
        val currentlyEditedBy: Profile?
)
