/*
 * Maps an article's JSON to and from a Kotlin value. Each property uses one JSON name both when
 * Jackson reads it through the constructor and when it writes it through the getter. The article
 * nests profile, user info, subscription state and translation metadata types, and its timestamps
 * are OffsetDateTime values that keep their offsets.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only draftVersionId, editingStartedAt, editingStartedBy and translationMetaData accept null, and
 * none has a default, so Kotlin callers must pass every argument. A JSON null for a non-null
 * reference property makes construction fail. Jackson reads and writes the three OffsetDateTime
 * fields only when Java time support is registered on its mapper.
 */
data class ArticleDto(

    @param:JsonProperty("articleVersionId") @get:JsonProperty("articleVersionId") val articleVersionId: kotlin.String,

    @param:JsonProperty("content") @get:JsonProperty("content") val content: kotlin.String,

    @param:JsonProperty("createdAt") @get:JsonProperty("createdAt") val createdAt: java.time.OffsetDateTime,

    @param:JsonProperty("draftVersionId") @get:JsonProperty("draftVersionId") val draftVersionId: kotlin.String?,

    @param:JsonProperty("editingStartedAt") @get:JsonProperty("editingStartedAt") val editingStartedAt: java.time.OffsetDateTime?,

    @param:JsonProperty("editingStartedBy") @get:JsonProperty("editingStartedBy") val editingStartedBy: ProfileDto?,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("parentId") @get:JsonProperty("parentId") val parentId: kotlin.String,

    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,

    @param:JsonProperty("textContent") @get:JsonProperty("textContent") val textContent: kotlin.String,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataArticleDto?,

    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime,

    @param:JsonProperty("updatedBy") @get:JsonProperty("updatedBy") val updatedBy: ProfileDto,

    @param:JsonProperty("userInfo") @get:JsonProperty("userInfo") val userInfo: UserInfoDto,

    @param:JsonProperty("versionNumber") @get:JsonProperty("versionNumber") val versionNumber: kotlin.Int,

    @param:JsonProperty("wikiId") @get:JsonProperty("wikiId") val wikiId: kotlin.String

)
