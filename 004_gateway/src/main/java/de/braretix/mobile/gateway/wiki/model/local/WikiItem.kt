/*
 * Local model of a whole wiki with its subscription flags; translationData can nest a
 * source-language WikiItem.
 */
package de.braretix.mobile.gateway.wiki.model.local

import de.braretix.mobile.gateway.toro.model.local.TranslationData

data class WikiItem(
    val id: String,
    val title: String,
    val isSubscribed: Boolean,
    val notificationsEnabled: Boolean,
    val translationData: TranslationData<WikiItem>?,
)
