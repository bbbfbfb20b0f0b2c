/*
 * Pairs a decoded user group with the set of actions allowed on it and flattens both into one
 * UserGroupDetails.
 */
package de.braretix.mobile.gateway.people.model

import com.fasterxml.jackson.annotation.JsonProperty
import de.braretix.mobile.gateway.people.model.UserGroupPermissions.Companion.toUserGroupPermissions

data class PeopleApiUserGroupDetails(
    @JsonProperty("userGroup") val userGroup: PeopleApiUserGroup,
    @JsonProperty("allowedActions") val allowedActions: Set<PeopleApiAction>
) {
    companion object {
        /**
         * The imported toUserGroupPermissions extension turns the action set into permissions.
         */
        fun PeopleApiUserGroupDetails.toUserGroupDetails() : UserGroupDetails =
            UserGroupDetails(
                id = userGroup.id,
                name =  userGroup.name,
                allTenantUsers = userGroup.allTenantUsers,
                permissions = allowedActions.toUserGroupPermissions()
            )
    }
}
