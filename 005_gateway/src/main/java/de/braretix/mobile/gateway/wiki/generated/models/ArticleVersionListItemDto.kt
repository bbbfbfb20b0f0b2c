/*
 * Holds one entry of an article's version list for Jackson JSON binding. Each property's key is
 * set on both the constructor parameter, which is used for reading, and the getter, which is used
 * for writing.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * updatedBy is nullable but has no default, so Kotlin callers must pass it, even as null. approver
 * is nullable and defaults to null, so it can be left out.
 */
data class ArticleVersionListItemDto(

    @param:JsonProperty("articleId") @get:JsonProperty("articleId") val articleId: kotlin.String,

    @param:JsonProperty("createdAt") @get:JsonProperty("createdAt") val createdAt: OffsetDateTime,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("isDraft") @get:JsonProperty("isDraft") val isDraft: kotlin.Boolean,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,

    @param:JsonProperty("updatedBy") @get:JsonProperty("updatedBy") val updatedBy: ProfileDto?,

    @param:JsonProperty("versionNumber") @get:JsonProperty("versionNumber") val versionNumber: kotlin.Int,

    @param:JsonProperty("wasRejected") @get:JsonProperty("wasRejected") val wasRejected: kotlin.Boolean,

    @param:JsonProperty("approver") @get:JsonProperty("approver") val approver: ProfileDto? = null
)
