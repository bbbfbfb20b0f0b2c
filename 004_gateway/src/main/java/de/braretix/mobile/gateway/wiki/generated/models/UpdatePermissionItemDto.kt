/*
 * Pairs a grantee identifier with a permission type, read from and written to JSON.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class UpdatePermissionItemDto(
    @param:JsonProperty("granteeId")
    @get:JsonProperty("granteeId")
    val granteeId: String,
    @param:JsonProperty("type")
    @get:JsonProperty("type")
    val type: PermissionType,
)
