/*
 * Summarises an article for listing: its id, title, update time, subscription state and its list
 * of ancestors, each under a JSON key of the same name.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * translationMetaData is the only nullable field and defaults to null, so a preview can be built
 * in Kotlin without it; every other field must be given.
 */
data class ArticlePreviewDto(
    @param:JsonProperty("ancestors") @get:JsonProperty("ancestors") val ancestors: kotlin.collections.List<AncestorDto>,
    @param:JsonProperty("id") @get:JsonProperty("id") val id: String,
    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,
    @param:JsonProperty("title") @get:JsonProperty("title") val title: String,
    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime,
    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataArticlePreviewDto? = null
)
