/*
 * Describes permissions for JSON exchange through Jackson: a single Permissions level, plus groups
 * and profiles maps that key UserGroupDto and ProfilePermissionModel entries by string.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

data class PermissionDetails(
    @param:JsonProperty(value = "groups", required = false) @get:JsonProperty(value = "groups", required = false) val groups: Map<String, UserGroupDto>,
    @param:JsonProperty(value = "permissions", required = false) @get:JsonProperty(value = "permissions", required = false) val permissions: Permissions,
    @param:JsonProperty(value = "profiles", required = false) @get:JsonProperty(value = "profiles", required = false) val profiles: Map<String, ProfilePermissionModel>,
) {
    enum class Permissions(@get:JsonValue val value: String) {
        @JsonProperty("READER") READER("READER"),
        @JsonProperty("WRITER") WRITER("WRITER"),
        @JsonProperty("MANAGER") MANAGER("MANAGER"),
    }
}
