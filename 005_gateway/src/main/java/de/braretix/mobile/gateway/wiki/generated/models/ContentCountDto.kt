package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Container for the number of articles and chapters
 *
 * @param archivedArticleCount Number of archived Articles
 * @param articleCount Number of Articles
 * @param chapterCount Number of Chapters
 */

data class ContentCountDto (

    @param:JsonProperty("archivedArticleCount") @get:JsonProperty("archivedArticleCount") val archivedArticleCount: kotlin.Long,

    @param:JsonProperty("articleCount") @get:JsonProperty("articleCount") val articleCount: kotlin.Long,

    @param:JsonProperty("chapterCount") @get:JsonProperty("chapterCount") val chapterCount: kotlin.Long

)
