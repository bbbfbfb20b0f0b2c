/*
 * Carries one page of chat messages in JSON form: the content list plus the page number, page size
 * and totals counted across all pages.
 */
package de.braretix.mobile.gateway.ai.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The property propertySize is read from and written to the JSON key size, since each field
 * carries the same key on both its parameter and its getter.
 */
data class PageDtoChatMessageDto(
    @param:JsonProperty("content")
    @get:JsonProperty("content")
    val content: List<ChatMessageDto>,
    @param:JsonProperty("page")
    @get:JsonProperty("page")
    val page: Int,
    @param:JsonProperty("size")
    @get:JsonProperty("size")
    val propertySize: Int,
    @param:JsonProperty("totalElements")
    @get:JsonProperty("totalElements")
    val totalElements: Long,
    @param:JsonProperty("totalPages")
    @get:JsonProperty("totalPages")
    val totalPages: Int
)
