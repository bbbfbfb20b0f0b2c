/*
 * Carries the same four fields and keys as UserGroupDto plus a type string, which is not limited
 * to fixed values the way ImportMethod is.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class UserGroupSearchModel(
    @param:JsonProperty("allTenantUsers") @get:JsonProperty("allTenantUsers") val allTenantUsers: Boolean,
    @param:JsonProperty("id") @get:JsonProperty("id") val `id`: String,
    @param:JsonProperty("imported") @get:JsonProperty("imported") val imported: Boolean,
    @param:JsonProperty("name") @get:JsonProperty("name") val name: String,
    @param:JsonProperty("type") @get:JsonProperty("type") val type: String,
)
