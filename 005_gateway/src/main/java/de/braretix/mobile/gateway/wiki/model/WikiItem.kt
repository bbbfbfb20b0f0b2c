/*
 * Reduces two kinds of generated wiki preview DTO lists to WikiItem entries holding id, title and
 * subscription flag, keeping list order.
 */
package de.braretix.mobile.gateway.wiki.model

import de.braretix.mobile.gateway.wiki.generated.models.TranslatablePageDtoPreviewDtoObjectContentInner
import de.braretix.mobile.gateway.wiki.generated.models.WikiPreviewDto
import de.braretix.mobile.gateway.wiki.model.remote.isSubscribed
import kotlin.jvm.JvmName

data class WikiItem(
    val id: String,
    val title: String,
    val isSubscribed: Boolean,
) {
    companion object {
        /**
         * Both extensions take a List, so they need distinct JVM names to avoid a platform
         * signature clash after type erasure.
         */
        @JvmName("WikiPreviewDtosToWikiItems")
        fun List<WikiPreviewDto>.toWikiItems(): List<WikiItem> =
            map { WikiItem(it.id, it.title, it.subscriptionState.isSubscribed()) }

        @JvmName("TranslatablePageDtoPreviewDtoObjectContentInnerToWikiItems")
        fun List<TranslatablePageDtoPreviewDtoObjectContentInner>.toWikiItems(): List<WikiItem> =
            map { WikiItem(it.id, it.title, it.subscriptionState.isSubscribed()) }
    }
}
