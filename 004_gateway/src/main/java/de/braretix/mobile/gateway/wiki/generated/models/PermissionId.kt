/*
 * Wraps a permission's UUID as a JSON object with a single "id" key.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

data class PermissionId(
    @param:JsonProperty("id") @get:JsonProperty("id") val id: UUID,
)
