/*
 * Holds a chapter preview for JSON binding. It has the same keys and nullability as the article
 * preview; only translationMetaData has a chapter-specific type.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * translationMetaData is the only nullable property and can be left out; ancestors and the other
 * properties must be non-null.
 */
data class ChapterPreviewDto(

    @param:JsonProperty("ancestors") @get:JsonProperty("ancestors") val ancestors: kotlin.collections.List<AncestorDto>,

    @param:JsonProperty("archived") @get:JsonProperty("archived") val archived: kotlin.Boolean,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataChapterPreviewDto? = null
)
