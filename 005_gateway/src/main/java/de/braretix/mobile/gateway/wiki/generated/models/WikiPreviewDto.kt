/*
 * Holds a short preview of one wiki entry as a JSON data object, with each property's JSON name
 * fixed for both reading (constructor) and writing (getter).
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * ancestors is a non-null list that may be empty. Only translationMetaData has a default, so
 * callers may omit it and get null.
 */
data class WikiPreviewDto (

    @JsonProperty("ancestors")
    @get:JsonProperty("ancestors")
    val ancestors: List<AncestorDto>,

    @JsonProperty("archived")
    @get:JsonProperty("archived")
    val archived: Boolean,

    @JsonProperty("id")
    @get:JsonProperty("id")
    val id: String,

    @JsonProperty("subscriptionState")
    @get:JsonProperty("subscriptionState")
    val subscriptionState: SubscriptionState,

    @JsonProperty("title")
    @get:JsonProperty("title")
    val title: String,

    @JsonProperty("updatedAt")
    @get:JsonProperty("updatedAt")
    val updatedAt: OffsetDateTime,

    @JsonProperty("translationMetaData")
    @get:JsonProperty("translationMetaData")
    val translationMetaData: TranslationMetaDataWikiPreviewDto? = null
)
