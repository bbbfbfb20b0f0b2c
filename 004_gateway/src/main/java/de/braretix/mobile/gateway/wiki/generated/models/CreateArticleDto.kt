/*
 * Carries an article's content, draft flag, parent id, textContent and title for Jackson to map;
 * every field is required and non-null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateArticleDto(

    @JsonProperty("content") val content: kotlin.String,

    @JsonProperty("isDraft") val isDraft: kotlin.Boolean,

    @JsonProperty("parentId") val parentId: kotlin.String,

    @JsonProperty("textContent") val textContent: kotlin.String,

    @JsonProperty("title") val title: kotlin.String

)
