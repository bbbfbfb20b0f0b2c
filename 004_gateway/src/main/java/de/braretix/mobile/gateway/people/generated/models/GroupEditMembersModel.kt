package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Modifies the members of an existing group.
 */
data class GroupEditMembersModel(
    @JsonProperty("add") val add: Set<String>,
    @JsonProperty("remove") val remove: Set<String>,
)
