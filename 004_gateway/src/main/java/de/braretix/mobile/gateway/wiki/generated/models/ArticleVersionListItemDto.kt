/*
 * Holds one entry of an article's version list for JSON exchange through Jackson, with each
 * property annotated on both the constructor parameter and the getter so the same JSON name is
 * used for reading and writing.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * Only updatedBy is nullable, so it is the one value a list item may lack; every other property is
 * typed non-null.
 */
data class ArticleVersionListItemDto(

    @JsonProperty("articleId") @get:JsonProperty("articleId")
    val articleId: String,
    
    @JsonProperty("createdAt") @get:JsonProperty("createdAt")
    val createdAt: OffsetDateTime,
    
    @JsonProperty("id") @get:JsonProperty("id")
    val id: String,
    
    @JsonProperty("isDraft") @get:JsonProperty("isDraft")
    val isDraft: Boolean,
    
    @JsonProperty("title") @get:JsonProperty("title")
    val title: String,
    
    @JsonProperty("updatedAt") @get:JsonProperty("updatedAt")
    val updatedAt: OffsetDateTime,
    
    @JsonProperty("updatedBy") @get:JsonProperty("updatedBy")
    val updatedBy: ProfileDto?,
    
    @JsonProperty("versionNumber") @get:JsonProperty("versionNumber")
    val versionNumber: Int
)
