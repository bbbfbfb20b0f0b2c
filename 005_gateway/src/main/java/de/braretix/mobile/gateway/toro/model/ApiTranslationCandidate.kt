/*
 * Text for translation; the JSON key html binds to isHtml, which defaults to false.
 */
package de.braretix.mobile.gateway.toro.model

import com.fasterxml.jackson.annotation.JsonProperty

data class ApiTranslationCandidate(
    val text: String,
    @JsonProperty("html") val isHtml:Boolean=false
)
