/*
 * Carries a wiki's description and title for Jackson; coverImageDocumentId is optional and
 * defaults to null.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class CreateOrUpdateWikiDto(

    @JsonProperty("description") val description: kotlin.String,

    @JsonProperty("title") val title: kotlin.String,

    @JsonProperty("coverImageDocumentId") val coverImageDocumentId: kotlin.String? = null

)
