/*
 * Describes an ancestor by id and title, with nullable translation metadata, under identical JSON
 * names in both directions.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AncestorDto(

    @param:JsonProperty("id") @get:JsonProperty("id") val id: kotlin.String,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: kotlin.String,

    @param:JsonProperty("translationMetaData") @get:JsonProperty("translationMetaData") val translationMetaData: TranslationMetaDataAncestorDto?

)
