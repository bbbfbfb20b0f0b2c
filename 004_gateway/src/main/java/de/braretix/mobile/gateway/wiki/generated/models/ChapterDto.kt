/*
 * Describes one chapter for JSON exchange through Jackson: its id, parent and wiki, its title,
 * timestamps and last editor, a subscription state and user info, and its table of contents nested
 * as a ChapterContentDto.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.time.OffsetDateTime

/**
 * parentId and wikiId appear both here and inside content, and nothing in the class makes them
 * agree; translationMetaData is the only nullable property, and, unlike in
 * ArticleVersionListItemDto, updatedBy is required.
 */
data class ChapterDto(

    @JsonProperty("content") @get:JsonProperty("content")
    val content: ChapterContentDto,
    
    @JsonProperty("createdAt") @get:JsonProperty("createdAt")
    val createdAt: OffsetDateTime,
    
    @JsonProperty("id") @get:JsonProperty("id")
    val id: String,
    
    @JsonProperty("parentId") @get:JsonProperty("parentId")
    val parentId: String,
    
    @JsonProperty("subscriptionState") @get:JsonProperty("subscriptionState")
    val subscriptionState: SubscriptionState,
    
    @JsonProperty("title") @get:JsonProperty("title")
    val title: String,
    
    @JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData")
    val translationMetaData: TranslationMetaDataChapterDto?,
    
    @JsonProperty("updatedAt") @get:JsonProperty("updatedAt")
    val updatedAt: OffsetDateTime,
    
    @JsonProperty("updatedBy") @get:JsonProperty("updatedBy")
    val updatedBy: ProfileDto,
    
    @JsonProperty("userInfo") @get:JsonProperty("userInfo")
    val userInfo: UserInfoDto,
    
    @JsonProperty("wikiId") @get:JsonProperty("wikiId")
    val wikiId: String
)
