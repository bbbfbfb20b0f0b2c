/*
 * Describes a grantee by id, name, image URL, a Boolean flag for the all-tenant-users group and a
 * ProfileStatus; every property is non-null and bound to the JSON field of the same name.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

public data class Grantee(
    @param:JsonProperty("id") @get:JsonProperty("id") public val id: kotlin.String,
    @param:JsonProperty("isAllTenantUsersGroup") @get:JsonProperty("isAllTenantUsersGroup") public val isAllTenantUsersGroup: kotlin.Boolean,
    @param:JsonProperty("name") @get:JsonProperty("name") public val name: kotlin.String,
    @param:JsonProperty("imageUrl") @get:JsonProperty("imageUrl") public val imageUrl: kotlin.String,
    @param:JsonProperty("status") @get:JsonProperty("status") public val status: ProfileStatus
) {

}
