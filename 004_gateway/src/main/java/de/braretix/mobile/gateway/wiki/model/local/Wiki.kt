package de.braretix.mobile.gateway.wiki.model.local

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import java.util.Date

/**
 * A wiki with its table of contents, as the app shows it.
 */
data class Wiki(
    val id: String,
    val title: String,
    val description: String,
    val createdAt: Date,
    val updatedAt: Date,
    val updatedBy: Profile,
    val isSubscribed: Boolean,
    val tableOfContents: List<TableOfContentItem>,
    val url: String,
    val translationData: TranslationData<Wiki>?,
    val coverImageUrl: String?,
)
