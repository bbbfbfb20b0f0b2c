/*
 * Holds one page of article version list items for Jackson JSON binding, together with the page's
 * position (number, first, last), its size and the element and page totals across all pages.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key "size" binds to propertySize, and totalElements is a Long while the page counts are
 * Int.
 */
data class PageDtoArticleVersionListItemDto(
    @param:JsonProperty("content") @get:JsonProperty("content") val content: List<ArticleVersionListItemDto>,
    @param:JsonProperty("first") @get:JsonProperty("first") val first: Boolean,
    @param:JsonProperty("last") @get:JsonProperty("last") val last: Boolean,
    @param:JsonProperty("number") @get:JsonProperty("number") val number: Int,
    @param:JsonProperty("size") @get:JsonProperty("size") val propertySize: Int,
    @param:JsonProperty("totalElements") @get:JsonProperty("totalElements") val totalElements: Long,
    @param:JsonProperty("totalPages") @get:JsonProperty("totalPages") val totalPages: Int,
)
