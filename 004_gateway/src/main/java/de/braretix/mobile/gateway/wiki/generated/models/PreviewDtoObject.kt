/*
 * Holds a preview of an object for Jackson JSON binding: its id, title, ancestor list,
 * subscription state and last update time with its UTC offset.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * translationMetaData is the only nullable field and defaults to null in the constructor, so
 * callers must supply every other field.
 */
data class PreviewDtoObject(
    @param:JsonProperty("ancestors") @get:JsonProperty("ancestors") val ancestors: List<AncestorDto>,
    @param:JsonProperty("id") @get:JsonProperty("id") val id: String,
    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,
    @param:JsonProperty("title") @get:JsonProperty("title") val title: String,
    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,
    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataPreviewDtoObject? = null,
)
