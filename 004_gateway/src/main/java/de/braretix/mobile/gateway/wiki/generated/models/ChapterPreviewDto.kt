/*
 * Holds a chapter preview as a Jackson-mapped data class, each property bound to its annotated
 * JSON key.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * Only translationMetaData is nullable, defaulting to null when left out of the constructor.
 */
data class ChapterPreviewDto(

    @JsonProperty("ancestors") val ancestors: kotlin.collections.List<AncestorDto>,

    @JsonProperty("id") val id: String,

    @JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,

    @JsonProperty("title") val title: String,

    @JsonProperty("updatedAt") val updatedAt: OffsetDateTime,

    @JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataChapterPreviewDto? = null

)
