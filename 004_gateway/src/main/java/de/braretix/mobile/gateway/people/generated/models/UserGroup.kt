/*
 * Maps a user group JSON object with Jackson: @param annotations bind constructor arguments when
 * reading, and @get annotations name the keys when writing. creator and importMethod default to
 * null, so those keys may be absent.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonValue

data class UserGroup(
    @param:JsonProperty("id") @get:JsonProperty("id") val `id`: String,
    @param:JsonProperty("isAllTenantUsers") @get:JsonProperty("isAllTenantUsers") val isAllTenantUsers: Boolean,
    @param:JsonProperty("isImported") @get:JsonProperty("isImported") val isImported: Boolean,
    @param:JsonProperty("name") @get:JsonProperty("name") val name: String,
    @param:JsonProperty("tenantId") @get:JsonProperty("tenantId") val tenantId: String,
    @param:JsonProperty("creator") @get:JsonProperty("creator") val creator: String? = null,
    @param:JsonProperty("importMethod") @get:JsonProperty("importMethod") val importMethod: UserGroup.ImportMethod? = null,
) {

    enum class ImportMethod(@get:JsonValue val value: String) {
        @JsonProperty("LDAP") LDAP("LDAP"),
        @JsonProperty("SCIM") SCIM("SCIM"),
        @JsonProperty("UNKNOWN") UNKNOWN("UNKNOWN"),
    }

}
