package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param content HTML Content of the Article or Chapter
 * @param sendNotification Whether a notification is sent
 * @param textContent Pure text of the html content
 * @param title Title of the Article
 */

data class PublishArticleDto (

    @param:JsonProperty("content") @get:JsonProperty("content") val content: kotlin.String,

    @param:JsonProperty("sendNotification") @get:JsonProperty("sendNotification") val sendNotification: kotlin.Boolean,

    @param:JsonProperty("textContent") @get:JsonProperty("textContent") val textContent: kotlin.String,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String

)
