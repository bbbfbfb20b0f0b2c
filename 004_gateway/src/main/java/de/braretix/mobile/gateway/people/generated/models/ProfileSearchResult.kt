/*
 * Carries one profile search hit as a JSON-mapped value, pairing the nested Profile with the
 * memberOfContextGroup flag.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileSearchResult(
    @param:JsonProperty("memberOfContextGroup")
    @get:JsonProperty("memberOfContextGroup")
    val memberOfContextGroup: kotlin.Boolean,

    @param:JsonProperty("profile")
    @get:JsonProperty("profile")
    val profile: Profile

) {

}
