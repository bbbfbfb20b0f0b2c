/*
 * Carries an article update as JSON: title, content and its text form, a draft flag and a
 * notification flag.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Annotating both parameter and getter makes Jackson use one JSON key for reading and for writing.
 */
data class UpdateArticleDto(
    @param:JsonProperty("content")
    @get:JsonProperty("content")
    val content: String,
    @param:JsonProperty("isDraft")
    @get:JsonProperty("isDraft")
    val isDraft: Boolean,
    @param:JsonProperty("sendNotification")
    @get:JsonProperty("sendNotification")
    val sendNotification: Boolean,
    @param:JsonProperty("textContent")
    @get:JsonProperty("textContent")
    val textContent: String,
    @param:JsonProperty("title")
    @get:JsonProperty("title")
    val title: String,
)
