/*
 * Wraps one page of ArticleVersionDto items together with paging data: the page index, first and
 * last flags, page size, and totals across all pages.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key size maps to propertySize, so Kotlin code uses that name while the JSON keeps size.
 * totalElements is a Long, but totalPages is an Int.
 */
data class PageDtoArticleVersionDto (

    @get:JsonProperty("content") val content: kotlin.collections.List<ArticleVersionDto>,

    @get:JsonProperty("first") val first: kotlin.Boolean,

    @get:JsonProperty("last") val last: kotlin.Boolean,

    @get:JsonProperty("number") val number: kotlin.Int,

    @get:JsonProperty("size") val propertySize: kotlin.Int,

    @get:JsonProperty("totalElements") val totalElements: kotlin.Long,

    @get:JsonProperty("totalPages") val totalPages: kotlin.Int
)
