/*
 * Holds the overrideJustGroups setting as a non-null flag, bound to that JSON key for Jackson.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ScimSettings(
    @param:JsonProperty("overrideJustGroups")
    @get:JsonProperty("overrideJustGroups")
    val overrideJustGroups: kotlin.Boolean

) {

}
