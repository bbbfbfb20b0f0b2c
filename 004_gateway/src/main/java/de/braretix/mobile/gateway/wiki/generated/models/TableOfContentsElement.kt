/*
 * Holds one table-of-contents entry. Entries hold no children, so nesting is carried by parentId
 * and level, and placement by relativePosition.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only translationMetaData has a default, null, so Kotlin callers may omit it; all other fields
 * must be given.
 */
data class TableOfContentsElement(

    @param:JsonProperty("draft") @get:JsonProperty("draft") val draft: kotlin.Boolean,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("level") @get:JsonProperty("level") val level: kotlin.Int,

    @param:JsonProperty("parentId") @get:JsonProperty("parentId") val parentId: kotlin.String,

    @param:JsonProperty("relativePosition") @get:JsonProperty("relativePosition") val relativePosition: kotlin.Int,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("wikiId") @get:JsonProperty("wikiId") val wikiId: kotlin.String,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataTableOfContentsElement? = null

)
