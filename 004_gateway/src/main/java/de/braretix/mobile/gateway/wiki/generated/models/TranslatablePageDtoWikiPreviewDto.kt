/*
 * Follows the same paging layout as the preview-object wrapper but carries WikiPreviewDto items
 * and its own translation metadata type. Jackson binds each JSON key both on construction and on
 * getter output.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty


/**
 * As in the sibling wrapper, JSON "size" maps to propertySize. The data class derives equals and
 * hashCode from all eight fields, and translationMetaData is nullable with no default.
 */
data class TranslatablePageDtoWikiPreviewDto (

    @param:JsonProperty("content") @get:JsonProperty("content") val content: kotlin.collections.List<WikiPreviewDto>,

    @param:JsonProperty("first") @get:JsonProperty("first") val first: kotlin.Boolean,

    @param:JsonProperty("last") @get:JsonProperty("last") val last: kotlin.Boolean,

    @param:JsonProperty("number") @get:JsonProperty("number") val number: kotlin.Int,

    @param:JsonProperty("size") @get:JsonProperty("size") val propertySize: kotlin.Int,

    @param:JsonProperty("totalElements") @get:JsonProperty("totalElements") val totalElements: kotlin.Long,

    @param:JsonProperty("totalPages") @get:JsonProperty("totalPages") val totalPages: kotlin.Int,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataTranslatablePageDtoWikiPreviewDto?
) {

}
