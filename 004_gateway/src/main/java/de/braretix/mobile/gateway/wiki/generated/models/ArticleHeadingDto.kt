/*
 * Describes one heading of an article, linked to it by articleId, with a UUID of its own and a
 * sortOrder that places it among the others.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ArticleHeadingDto(
    @param:JsonProperty("articleId") @get:JsonProperty("articleId") val articleId: String,
    @param:JsonProperty("id") @get:JsonProperty("id") val id: java.util.UUID,
    @param:JsonProperty("sortOrder") @get:JsonProperty("sortOrder") val sortOrder: Int,
    @param:JsonProperty("text") @get:JsonProperty("text") val text: String
)
