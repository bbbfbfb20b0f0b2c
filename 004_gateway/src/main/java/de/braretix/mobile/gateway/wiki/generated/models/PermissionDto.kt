package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A DTO representing a permission.
 */
data class PermissionDto(
    @param:JsonProperty("grantee") @get:JsonProperty("grantee") val grantee: Grantee,
    @param:JsonProperty("id") @get:JsonProperty("id") val id: PermissionId,
    /**
     * Describes the type of permissions the grantee is having in a certain wiki.
     *
     * | Value   | Description |
     * | ------- | ----------- |
     * | READER  | This grantee is allowed to read the content in a wiki. |
     * | WRITER  | This grantee is allowed to read and edit the content in a wiki. |
     * | MANAGER | This grantee is allowed to read and edit the content in a wiki, as well as manage its permissions. |
     *
     */
    @param:JsonProperty("type") @get:JsonProperty("type") val type: PermissionType,
    @param:JsonProperty("wikiId") @get:JsonProperty("wikiId") val wikiId: String,
)
