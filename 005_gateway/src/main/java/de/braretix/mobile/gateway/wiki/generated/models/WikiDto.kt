/*
 * Holds one wiki as a JSON data object. Jackson maps each property by the name in its
 * @JsonProperty, once on the constructor parameter for reading and once on the getter for writing,
 * so the JSON names are the same in both directions.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * Properties typed without a question mark must get a value when the object is built.
 * coverImageDocumentId and translationMetaData may be null. Only approvalProcessEnabled and
 * writersMayApprove have defaults, so Kotlin callers may leave those two out and they become null.
 */
data class WikiDto (

    @JsonProperty("coverImageDocumentId")
    @get:JsonProperty("coverImageDocumentId")
    val coverImageDocumentId: String?,

    @JsonProperty("createdAt")
    @get:JsonProperty("createdAt")
    val createdAt: OffsetDateTime,

    @JsonProperty("description")
    @get:JsonProperty("description")
    val description: String,

    @JsonProperty("id")
    @get:JsonProperty("id")
    val id: String,

    @JsonProperty("isManager")
    @get:JsonProperty("isManager")
    val isManager: Boolean,

    @JsonProperty("isWriter")
    @get:JsonProperty("isWriter")
    val isWriter: Boolean,

    @JsonProperty("subscriptionState")
    @get:JsonProperty("subscriptionState")
    val subscriptionState: SubscriptionState,

    @JsonProperty("tenantId")
    @get:JsonProperty("tenantId")
    val tenantId: String,

    @JsonProperty("title")
    @get:JsonProperty("title")
    val title: String,

    @JsonProperty("translationMetaData")
    @get:JsonProperty("translationMetaData")
    val translationMetaData: TranslationMetaDataWikiDto?,

    @JsonProperty("updatedAt")
    @get:JsonProperty("updatedAt")
    val updatedAt: OffsetDateTime,

    @JsonProperty("updatedBy")
    @get:JsonProperty("updatedBy")
    val updatedBy: ProfileDto,

    @JsonProperty("approvalProcessEnabled")
    @get:JsonProperty("approvalProcessEnabled")
    val approvalProcessEnabled: Boolean? = null,

    @JsonProperty("writersMayApprove")
    @get:JsonProperty("writersMayApprove")
    val writersMayApprove: Boolean? = null
)
