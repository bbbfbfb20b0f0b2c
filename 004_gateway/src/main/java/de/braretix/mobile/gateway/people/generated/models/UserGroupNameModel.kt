/*
 * Wraps one group name as a JSON object with a name key.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class UserGroupNameModel(
    @param:JsonProperty("name") @get:JsonProperty("name") val name: String,
)
