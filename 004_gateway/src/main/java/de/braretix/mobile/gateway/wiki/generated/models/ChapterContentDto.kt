/*
 * Holds the table-of-contents block beneath one parent: its elements, a chapter depth value, and
 * the parent and wiki ids.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * No property is nullable, so contents with no elements are an empty items list rather than null.
 */
data class ChapterContentDto(

    @JsonProperty("items") @get:JsonProperty("items")
    val items: List<TableOfContentsElement>,
    
    @JsonProperty("maxChapterDepth") @get:JsonProperty("maxChapterDepth")
    val maxChapterDepth: Int,
    
    @JsonProperty("parentId") @get:JsonProperty("parentId")
    val parentId: String,
    
    @JsonProperty("wikiId") @get:JsonProperty("wikiId")
    val wikiId: String
)
