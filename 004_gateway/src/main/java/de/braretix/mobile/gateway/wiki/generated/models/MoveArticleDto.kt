package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Describes the parent id of an article.
 */
data class MoveArticleDto(
    @param:JsonProperty("parentId") @get:JsonProperty("parentId") val parentId: String,
)
