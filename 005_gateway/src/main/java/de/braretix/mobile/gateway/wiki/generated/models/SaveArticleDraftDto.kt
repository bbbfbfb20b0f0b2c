/*
 * Holds the request body for saving an article draft: three required strings that Jackson binds to
 * JSON keys of the same names.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class SaveArticleDraftDto(

    @JsonProperty("content") 
    @get:JsonProperty("content")
    val content: String,

    @JsonProperty("textContent") 
    @get:JsonProperty("textContent")
    val textContent: String,

    @JsonProperty("title") 
    @get:JsonProperty("title")
    val title: String
)
