/*
 * Wraps one page of ChatDto entries with its paging figures for JSON exchange.
 */
package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The property propertySize is read and written under the JSON name size, and totalElements is a
 * Long while the page counts are Int.
 */
data class PageDtoChatDto(
    @param:JsonProperty("content")
    @get:JsonProperty("content")
    val content: List<ChatDto>,
    @param:JsonProperty("page")
    @get:JsonProperty("page")
    val page: Int,
    @param:JsonProperty("size")
    @get:JsonProperty("size")
    val propertySize: Int,
    @param:JsonProperty("totalElements")
    @get:JsonProperty("totalElements")
    val totalElements: Long,
    @param:JsonProperty("totalPages")
    @get:JsonProperty("totalPages")
    val totalPages: Int,
)
