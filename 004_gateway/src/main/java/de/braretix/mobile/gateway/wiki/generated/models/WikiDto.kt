/*
 * Holds one wiki record as a Jackson-mapped value, with each of its twelve properties bound to the
 * JSON field of the same name both when reading (constructor parameters) and when writing
 * (getters).
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only coverImageDocumentId and translationMetaData are nullable, so a null for any other property
 * cannot build the object. Equality and copy cover all twelve properties, including updatedBy.
 */
data class WikiDto(

    @param:JsonProperty("coverImageDocumentId") @get:JsonProperty("coverImageDocumentId") val coverImageDocumentId: kotlin.String?,

    @param:JsonProperty("createdAt") @get:JsonProperty("createdAt") val createdAt: java.time.OffsetDateTime,

    @param:JsonProperty("description") @get:JsonProperty("description") val description: kotlin.String,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("isManager") @get:JsonProperty("isManager") val isManager: kotlin.Boolean,

    @param:JsonProperty("isWriter") @get:JsonProperty("isWriter") val isWriter: kotlin.Boolean,

    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,

    @param:JsonProperty("tenantId") @get:JsonProperty("tenantId") val tenantId: kotlin.String,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataWikiDto?,

    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime,

    @param:JsonProperty("updatedBy") @get:JsonProperty("updatedBy") val updatedBy: ProfileDto

)
