/*
 * Models one wiki article, with its content, version, editing, translation, approval and archive
 * details, as Jackson reads and writes it in JSON. Each property carries @JsonProperty twice: on
 * the constructor parameter, which Jackson uses to read JSON, and on the getter, which it uses to
 * write JSON, so both directions use the same key.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * Equality, hashCode and copy cover all 21 properties. Only the last four default to null, so
 * Kotlin callers may leave them out. The other nullable fields (draftVersionId, editingStartedAt,
 * editingStartedBy, translationMetaData) have no default and must be passed explicitly, even when
 * the value is null.
 */
data class ArticleDto(
    @JsonProperty("articleVersionId") @get:JsonProperty("articleVersionId") val articleVersionId: kotlin.String,
    @JsonProperty("content") @get:JsonProperty("content") val content: kotlin.String,
    @JsonProperty("createdAt") @get:JsonProperty("createdAt") val createdAt: OffsetDateTime,
    @JsonProperty("draftVersionId") @get:JsonProperty("draftVersionId") val draftVersionId: kotlin.String?,
    @JsonProperty("editingStartedAt") @get:JsonProperty("editingStartedAt") val editingStartedAt: OffsetDateTime?,
    @JsonProperty("editingStartedBy") @get:JsonProperty("editingStartedBy") val editingStartedBy: ProfileDto?,
    @JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,
    @JsonProperty("parentId") @get:JsonProperty("parentId") val parentId: kotlin.String,
    @JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,
    @JsonProperty("textContent") @get:JsonProperty("textContent") val textContent: kotlin.String,
    @JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,
    @JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataArticleDto?,
    @JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: OffsetDateTime,
    @JsonProperty("updatedBy") @get:JsonProperty("updatedBy") val updatedBy: ProfileDto,
    @JsonProperty("userInfo") @get:JsonProperty("userInfo") val userInfo: UserInfoDto,
    @JsonProperty("versionNumber") @get:JsonProperty("versionNumber") val versionNumber: kotlin.Int,
    @JsonProperty("wikiId") @get:JsonProperty("wikiId") val wikiId: kotlin.String,
    @JsonProperty("approvedAt") @get:JsonProperty("approvedAt") val approvedAt: OffsetDateTime? = null,
    @JsonProperty("approvedBy") @get:JsonProperty("approvedBy") val approvedBy: ProfileDto? = null,
    @JsonProperty("approver") @get:JsonProperty("approver") val approver: ProfileDto? = null,
    @JsonProperty("archive") @get:JsonProperty("archive") val archive: ArchiveDto? = null
) {

}
