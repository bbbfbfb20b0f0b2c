/*
 * Holds one entry of the preview page's content list, read from and written to JSON through
 * Jackson annotations on both constructor parameters and getters.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty


/**
 * Every field except translationMetaData is non-null. That one defaults to null, so Kotlin callers
 * may leave it out, unlike in the page-level wrapper.
 */
data class TranslatablePageDtoPreviewDtoObjectContentInner (

    @param:JsonProperty("ancestors") @get:JsonProperty("ancestors") val ancestors: kotlin.collections.List<AncestorDto>,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataWikiPreviewDto? = null
) {

}
