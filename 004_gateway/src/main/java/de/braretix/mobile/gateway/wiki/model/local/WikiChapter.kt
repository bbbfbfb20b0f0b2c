/*
 * Immutable local model of a wiki chapter, built from the server DTO in ChapterDtosKt, whose
 * translationData can nest the source-language version as another WikiChapter.
 */
package de.braretix.mobile.gateway.wiki.model.local

import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.toro.model.local.TranslationData
import java.util.Date

data class WikiChapter(
    val id: String,
    val title: String,
    val parentTitle: String,
    val updatedAt: Date,
    val updatedBy: Profile,
    val isSubscribed: Boolean,
    val tableOfContents: List<TableOfContentItem>,
    val url: String,
    val translationData: TranslationData<WikiChapter>?,
)
