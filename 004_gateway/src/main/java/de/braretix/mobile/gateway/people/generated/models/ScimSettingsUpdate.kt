/*
 * Nullable twin of ScimSettings: overrideJustGroups defaults to null, so an omitted key yields
 * null.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ScimSettingsUpdate(
    @param:JsonProperty("overrideJustGroups")
    @get:JsonProperty("overrideJustGroups")
    val overrideJustGroups: kotlin.Boolean? = null

) {

}
