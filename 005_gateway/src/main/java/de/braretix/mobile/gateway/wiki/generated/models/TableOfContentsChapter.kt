/*
 * Describes one chapter entry in the same table-of-contents tree, with the same fields as
 * TableOfContentsArticle except archived and lastestArticleVersionId.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A chapter has no version reference, so only its draft flag and position fields describe its
 * state. As with articles, translationMetaData is the only optional property and stays null unless
 * supplied.
 */
data class TableOfContentsChapter(

    @JsonProperty("draft") 
    @get:JsonProperty("draft")
    val draft: Boolean,

    @JsonProperty("id") 
    @get:JsonProperty("id")
    val id: String,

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
