/*
 * Models one article version as a JSON object, with the Jackson name for each field put on its
 * getter by the @get: target. Only updatedBy may be left out, and it then defaults to null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Data class equality compares all six fields, so two versions with the same id but different
 * timestamps are not equal.
 */
data class ArticleVersionDto (

    @get:JsonProperty("articleId") val articleId: kotlin.String,

    @get:JsonProperty("createdAt") val createdAt: java.time.OffsetDateTime,

    @get:JsonProperty("id") val id: kotlin.String,

    @get:JsonProperty("title") val title: kotlin.String,

    @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime,

    @get:JsonProperty("updatedBy") val updatedBy: ProfileDto? = null
)
