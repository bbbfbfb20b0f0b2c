/*
 * Pairs a wiki's id and title as a Jackson-mapped value whose two strings are both non-null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class WikiMoveTargetDto(

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String

)
