/*
 * Pairs article and chapter counts as Long values, bound by Jackson to same-named JSON keys.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ContentCountDto(

    @JsonProperty("articleCount") val articleCount: kotlin.Long,

    @JsonProperty("chapterCount") val chapterCount: kotlin.Long

)
