package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * @param content content of the document
 * @param isDraft true if one should save this document as draft (not publish)
 * @param sendNotification Whether or not to send notifications.
 * @param textContent the plain text content of the document
 * @param title title of the document
 * @param approver the approver of the document
 */
data class UpdateArticleDto (

    // content of the document
    @param:JsonProperty("content")
    @get:JsonProperty("content")
    val content: kotlin.String,

    // true if one should save this document as draft (not publish)
    @param:JsonProperty("isDraft")
    @get:JsonProperty("isDraft")
    val isDraft: kotlin.Boolean,

    // Whether or not to send notifications.
    @param:JsonProperty("sendNotification")
    @get:JsonProperty("sendNotification")
    val sendNotification: kotlin.Boolean,

    // the plain text content of the document
    @param:JsonProperty("textContent")
    @get:JsonProperty("textContent")
    val textContent: kotlin.String,

    // title of the document
    @param:JsonProperty("title")
    @get:JsonProperty("title")
    val title: kotlin.String,

    // the approver of the document
    @param:JsonProperty("approver")
    @get:JsonProperty("approver")
    val approver: kotlin.String? = null
)
