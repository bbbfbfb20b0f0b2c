/*
 * Maps one person profile to and from JSON with Jackson: the @JsonProperty on each constructor
 * parameter binds the incoming key when reading, and @get:JsonProperty fixes the key written from
 * the getter. It holds no logic; links are read as ValidExternalLink entries, and the fields map
 * keeps several string values per key.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

/**
 * Eleven properties are non-null with no default, while birthDay, birthMonth, tenantId and uid are
 * nullable and default to null. uid is read as a UUID, so its string must parse as one.
 */
data class Profile(
    @JsonProperty("additionalTitle") @get:JsonProperty("additionalTitle") val additionalTitle: String,
    @JsonProperty("externalLinks") @get:JsonProperty("externalLinks") val externalLinks: List<ValidExternalLink>,
    @JsonProperty("fields") @get:JsonProperty("fields") val fields: Map<String, List<String>>,
    @JsonProperty("firstName") @get:JsonProperty("firstName") val firstName: String,
    @JsonProperty("id") @get:JsonProperty("id") val id: String,
    @JsonProperty("imageUrl") @get:JsonProperty("imageUrl") val imageUrl: String,
    @JsonProperty("isActive") @get:JsonProperty("isActive") val isActive: Boolean,
    @JsonProperty("isBlocked") @get:JsonProperty("isBlocked") val isBlocked: Boolean,
    @JsonProperty("lastName") @get:JsonProperty("lastName") val lastName: String,
    @JsonProperty("profileHash") @get:JsonProperty("profileHash") val profileHash: String,
    @JsonProperty("title") @get:JsonProperty("title") val title: String,
    @JsonProperty("birthDay") @get:JsonProperty("birthDay") val birthDay: Int? = null,
    @JsonProperty("birthMonth") @get:JsonProperty("birthMonth") val birthMonth: Int? = null,
    @JsonProperty("tenantId") @get:JsonProperty("tenantId") val tenantId: String? = null,
    @JsonProperty("uid") @get:JsonProperty("uid") val uid: UUID? = null,
)
