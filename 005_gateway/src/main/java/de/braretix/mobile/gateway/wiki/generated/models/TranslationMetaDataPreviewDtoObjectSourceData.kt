/*
 * Holds the sourceData nested in translation metadata, with the same properties and JSON keys as
 * TranslatablePageDtoPreviewDtoObjectContentInner.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * As a data class it compares by all seven properties, with ancestors compared element by element;
 * updatedAt is an OffsetDateTime, so the mapper needs Jackson's java.time support registered to
 * bind it.
 */
data class TranslationMetaDataPreviewDtoObjectSourceData(
    @param:JsonProperty("ancestors")
    @get:JsonProperty("ancestors")
    val ancestors: List<AncestorDto>,

    @param:JsonProperty("archived")
    @get:JsonProperty("archived")
    val archived: Boolean,

    @param:JsonProperty("id")
    @get:JsonProperty("id")
    val id: String,

    @param:JsonProperty("subscriptionState")
    @get:JsonProperty("subscriptionState")
    val subscriptionState: SubscriptionState,

    @param:JsonProperty("title")
    @get:JsonProperty("title")
    val title: String,

    @param:JsonProperty("updatedAt")
    @get:JsonProperty("updatedAt")
    val updatedAt: OffsetDateTime,

    @param:JsonProperty("translationMetaData")
    @get:JsonProperty("translationMetaData")
    val translationMetaData: TranslationMetaDataWikiPreviewDto? = null
)
