package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A single search result.
 *
 * @param app The app (calendar, chat, etc...) the result belongs to
 */
data class SearchResultDto(
    @param:JsonProperty("additionalFields") @get:JsonProperty("additionalFields") val additionalFields: kotlin.collections.Map<kotlin.String, kotlin.collections.List<kotlin.String>>,
    @param:JsonProperty("app") @get:JsonProperty("app") val app: JustApp,
    @param:JsonProperty("content") @get:JsonProperty("content") val content: kotlin.String,
    @param:JsonProperty("highlightedFields") @get:JsonProperty("highlightedFields") val highlightedFields: kotlin.collections.Map<kotlin.String, kotlin.collections.List<kotlin.String>>,
    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,
    @param:JsonProperty("modifyDate") @get:JsonProperty("modifyDate") val modifyDate: java.time.OffsetDateTime,
    @param:JsonProperty("name") @get:JsonProperty("name") val name: kotlin.String,
    @param:JsonProperty("parent") @get:JsonProperty("parent") val parent: SearchResultParentDto?,
    @param:JsonProperty("score") @get:JsonProperty("score") val score: kotlin.Double,
    @param:JsonProperty("searchableFields") @get:JsonProperty("searchableFields") val searchableFields: kotlin.collections.Map<kotlin.String, kotlin.collections.List<kotlin.String>>,
    @param:JsonProperty("type") @get:JsonProperty("type") val type: SearchType
)
