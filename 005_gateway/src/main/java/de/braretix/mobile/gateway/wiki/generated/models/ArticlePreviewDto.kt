/*
 * Holds an article preview that Jackson reads from and writes to JSON. Each key is bound on both
 * the constructor parameter and the getter, so reading and writing use the same name.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * Only translationMetaData is nullable and defaults to null; the other six properties are
 * non-nullable Kotlin types.
 */
data class ArticlePreviewDto(

    @param:JsonProperty("ancestors") @get:JsonProperty("ancestors") val ancestors: kotlin.collections.List<AncestorDto>,

    @param:JsonProperty("archived") @get:JsonProperty("archived") val archived: kotlin.Boolean,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataArticlePreviewDto? = null
)
