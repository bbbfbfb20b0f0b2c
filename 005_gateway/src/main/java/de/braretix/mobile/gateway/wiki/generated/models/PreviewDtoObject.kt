package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param id Id of the Article or Chapter
 * @param title Title of the Article or Chapter
 * @param updatedAt Time when this was modified the last time
 */

data class PreviewDtoObject (

    @param:JsonProperty("ancestors") @get:JsonProperty("ancestors") val ancestors: kotlin.collections.List<AncestorDto>,

    @param:JsonProperty("archived") @get:JsonProperty("archived") val archived: kotlin.Boolean,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState") val subscriptionState: SubscriptionState,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("updatedAt") @get:JsonProperty("updatedAt") val updatedAt: java.time.OffsetDateTime,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataPreviewDtoObject? = null

)
