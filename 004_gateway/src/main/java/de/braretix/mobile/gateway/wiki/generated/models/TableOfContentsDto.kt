/*
 * Holds a wiki's table of contents as Jackson reads and writes it, with its entries kept as one
 * flat list of TableOfContentsElement.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * translationMetaData alone may be null, but it has no default, so Kotlin callers must still pass
 * it.
 */
data class TableOfContentsDto(

    @param:JsonProperty("items") @get:JsonProperty("items") val items: kotlin.collections.List<TableOfContentsElement>,

    @param:JsonProperty("maxChapterDepth") @get:JsonProperty("maxChapterDepth") val maxChapterDepth: kotlin.Int,

    @param:JsonProperty("mayEdit") @get:JsonProperty("mayEdit") val mayEdit: kotlin.Boolean,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataTableOfContentsDto?,

    @param:JsonProperty("wikiId") @get:JsonProperty("wikiId") val wikiId: kotlin.String

)
