/*
 * Describes one profile in search results, bound to JSON by the same key on each constructor
 * parameter and its getter. Beside the name and status fields, it carries a map from each string
 * key to a list of string values, a profile hash, a type and a set of user group ids.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty
import java.util.UUID

/**
 * The first twelve properties are non-null and required, while birthDay, birthMonth, tenantId and
 * uid default to null, so callers may omit them. Because userGroupIds is a Set, an id that appears
 * twice is kept only once.
 */
data class ProfileSearchReadModel(

        @param:JsonProperty("active") @get:JsonProperty("active") val active: Boolean,

        @param:JsonProperty("additionalTitle") @get:JsonProperty("additionalTitle") val additionalTitle: String,

        @param:JsonProperty("blocked") @get:JsonProperty("blocked") val blocked: Boolean,

        @param:JsonProperty("fields") @get:JsonProperty("fields") val fields: Map<String, List<String>>,

        @param:JsonProperty("firstName") @get:JsonProperty("firstName") val firstName: String,

        @param:JsonProperty("id") @get:JsonProperty("id") val id: String,

        @param:JsonProperty("imageUrl") @get:JsonProperty("imageUrl") val imageUrl: String,

        @param:JsonProperty("lastName") @get:JsonProperty("lastName") val lastName: String,

        @param:JsonProperty("profileHash") @get:JsonProperty("profileHash") val profileHash: String,

        @param:JsonProperty("title") @get:JsonProperty("title") val title: String,

        @param:JsonProperty("type") @get:JsonProperty("type") val type: String,

        @param:JsonProperty("userGroupIds") @get:JsonProperty("userGroupIds") val userGroupIds: Set<String>,

        @param:JsonProperty("birthDay") @get:JsonProperty("birthDay") val birthDay: Int? = null,

        @param:JsonProperty("birthMonth") @get:JsonProperty("birthMonth") val birthMonth: Int? = null,

        @param:JsonProperty("tenantId") @get:JsonProperty("tenantId") val tenantId: String? = null,

        @param:JsonProperty("uid") @get:JsonProperty("uid") val uid: UUID? = null

)
