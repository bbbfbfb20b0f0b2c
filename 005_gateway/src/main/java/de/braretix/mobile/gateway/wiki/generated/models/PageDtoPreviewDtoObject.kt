/*
 * Holds one page of PageDtoPreviewDtoObjectContentInner entries, with the same paging fields as
 * the other page wrappers in this package.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only the element type of content differs from the other page classes. size is again exposed as
 * propertySize, and every field is required.
 */
data class PageDtoPreviewDtoObject (

    @get:JsonProperty("content") val content: kotlin.collections.List<PageDtoPreviewDtoObjectContentInner>,

    @get:JsonProperty("first") val first: kotlin.Boolean,

    @get:JsonProperty("last") val last: kotlin.Boolean,

    @get:JsonProperty("number") val number: kotlin.Int,

    @get:JsonProperty("size") val propertySize: kotlin.Int,

    @get:JsonProperty("totalElements") val totalElements: kotlin.Long,

    @get:JsonProperty("totalPages") val totalPages: kotlin.Int
)
