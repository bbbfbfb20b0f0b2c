/*
 * Holds a group's id, name and all-tenant-users flag; these are the same fields as Grantee,
 * without imageUrl and status, each bound to its JSON name.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

public data class GroupGranteeDto(
    @param:JsonProperty("id") @get:JsonProperty("id") public val id: kotlin.String,
    @param:JsonProperty("isAllTenantUsersGroup") @get:JsonProperty("isAllTenantUsersGroup") public val isAllTenantUsersGroup: kotlin.Boolean,
    @param:JsonProperty("name") @get:JsonProperty("name") public val name: kotlin.String
) {

}
