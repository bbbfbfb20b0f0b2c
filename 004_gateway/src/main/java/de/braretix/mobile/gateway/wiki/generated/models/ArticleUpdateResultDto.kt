/*
 * Pairs an article with an ArticleUpdateStatus, UPDATED or NO_CHANGES, to report what an update
 * did.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ArticleUpdateResultDto(
    @param:JsonProperty("article") @get:JsonProperty("article") val article: ArticleDto,
    @param:JsonProperty("status") @get:JsonProperty("status") val status: ArticleUpdateStatus
)
