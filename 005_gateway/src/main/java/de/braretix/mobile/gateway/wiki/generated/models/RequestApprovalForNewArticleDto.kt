package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param content HTML Content of the Article or Chapter
 * @param parentId Id of the parent article
 * @param textContent Pure text of the html content
 * @param title Title of the new created Article
 */

data class RequestApprovalForNewArticleDto (

    @param:JsonProperty("approver") @get:JsonProperty("approver") val approver: kotlin.String,

    @param:JsonProperty("content") @get:JsonProperty("content") val content: kotlin.String,

    @param:JsonProperty("parentId") @get:JsonProperty("parentId") val parentId: kotlin.String,

    @param:JsonProperty("textContent") @get:JsonProperty("textContent") val textContent: kotlin.String,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String

)
