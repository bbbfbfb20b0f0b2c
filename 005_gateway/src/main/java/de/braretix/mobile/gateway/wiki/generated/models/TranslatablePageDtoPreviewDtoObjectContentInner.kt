/*
 * Holds one entry of a page preview's content list as a Jackson-mapped value: ancestors, archive
 * flag, id, subscription state, title, update time and optional translation metadata.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * The constructor-parameter and getter annotations share each key, so reading and writing JSON
 * agree; only translationMetaData defaults to null.
 */
data class TranslatablePageDtoPreviewDtoObjectContentInner(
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
