/*
 * Pairs a UserGroupDto with the actions and roles allowed on it, all bound by Jackson through
 * constructor parameters and getters.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

data class UserGroupDetails(
    @param:JsonProperty("allowedActions") @get:JsonProperty("allowedActions") val allowedActions: Set<AllowedActions>,
    @param:JsonProperty("allowedRoles") @get:JsonProperty("allowedRoles") val allowedRoles: Set<AllowedRoles>,
    @param:JsonProperty("userGroup") @get:JsonProperty("userGroup") val userGroup: UserGroupDto,
) {

    /**
     * Each constant reads and writes the same string, as in UserGroup.ImportMethod.
     */
    enum class AllowedActions(@get:JsonValue val value: String) {
        @JsonProperty("READ") READ("READ"),
        @JsonProperty("WRITE") WRITE("WRITE"),
        @JsonProperty("MANAGE") MANAGE("MANAGE"),
        @JsonProperty("DELETE") DELETE("DELETE"),
    }

    enum class AllowedRoles(@get:JsonValue val value: String) {
        @JsonProperty("READER") READER("READER"),
        @JsonProperty("WRITER") WRITER("WRITER"),
        @JsonProperty("MANAGER") MANAGER("MANAGER"),
    }

}
