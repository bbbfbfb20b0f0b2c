/*
 * Groups an overview's direction, display and sort settings, none nullable; the JSON field "key"
 * carries the Sort value.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class WikiOverviewConfigDto(

    @param:JsonProperty("direction") @get:JsonProperty("direction") val direction: Direction,

    @param:JsonProperty("display") @get:JsonProperty("display") val display: Display,

    @param:JsonProperty("key") @get:JsonProperty("key") val key: Sort

)
