/*
 * A reduced user group whose flag keys are allTenantUsers and imported, unlike UserGroup's
 * isAllTenantUsers and isImported, and which has no tenantId.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class UserGroupDto(
    @param:JsonProperty("allTenantUsers") @get:JsonProperty("allTenantUsers") val allTenantUsers: Boolean,
    @param:JsonProperty("id") @get:JsonProperty("id") val `id`: String,
    @param:JsonProperty("imported") @get:JsonProperty("imported") val imported: Boolean,
    @param:JsonProperty("name") @get:JsonProperty("name") val name: String,
)
