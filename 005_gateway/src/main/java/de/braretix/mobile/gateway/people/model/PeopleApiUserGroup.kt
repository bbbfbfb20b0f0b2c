/*
 * Jackson-decoded user group, converted field by field into the gateway's UserGroup model.
 */
package de.braretix.mobile.gateway.people.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PeopleApiUserGroup(
    @JsonProperty("id") val id: String,
    @JsonProperty("name") val name: String,
    @JsonProperty("allTenantUsers") val allTenantUsers: Boolean
) {
    companion object {
        /**
         * The arguments are positional, so their order must match UserGroup's constructor.
         */
        fun PeopleApiUserGroup.toUserGroup() : UserGroup =
            UserGroup(id, name, allTenantUsers)
    }
}
