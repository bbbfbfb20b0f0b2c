/*
 * Describes one article entry in a wiki's table of contents. Its place in the tree comes from
 * parentId, level and relativePosition, and it also carries draft and archived flags and
 * lastestArticleVersionId.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each property is annotated on both the constructor parameter and the getter, so the same JSON
 * name is used for reading and writing. Only translationMetaData is nullable, and it defaults to
 * null when not given.
 */
data class TableOfContentsArticle(

    @JsonProperty("archived") 
    @get:JsonProperty("archived")
    val archived: Boolean,

    @JsonProperty("draft") 
    @get:JsonProperty("draft")
    val draft: Boolean,

    @JsonProperty("id") 
    @get:JsonProperty("id")
    val id: String,

    @JsonProperty("lastestArticleVersionId") 
    @get:JsonProperty("lastestArticleVersionId")
    val lastestArticleVersionId: String,

    @JsonProperty("level") 
    @get:JsonProperty("level")
    val level: Int,

    @JsonProperty("parentId") 
    @get:JsonProperty("parentId")
    val parentId: String,

    @JsonProperty("relativePosition") 
    @get:JsonProperty("relativePosition")
    val relativePosition: Int,

    @JsonProperty("title") 
    @get:JsonProperty("title")
    val title: String,

    @JsonProperty("wikiId") 
    @get:JsonProperty("wikiId")
    val wikiId: String,

    @JsonProperty("translationMetaData") 
    @get:JsonProperty("translationMetaData")
    val translationMetaData: TranslationMetaDataTableOfContentsElement? = null
)
