/*
 * Holds one person's profile data as JSON, with each constructor parameter and its getter bound to
 * the same JSON key, so the names match both when reading and when writing.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * No property is nullable or has a default, so all eight must be supplied.
 */
data class ProfilePermissionModel(

    @param:JsonProperty("active") @get:JsonProperty("active") val active: Boolean,

    @param:JsonProperty("additionalTitle") @get:JsonProperty("additionalTitle") val additionalTitle: String,

    @param:JsonProperty("blocked") @get:JsonProperty("blocked") val blocked: Boolean,

    @param:JsonProperty("firstName") @get:JsonProperty("firstName") val firstName: String,

    @param:JsonProperty("id") @get:JsonProperty("id") val id: String,

    @param:JsonProperty("imageUrl") @get:JsonProperty("imageUrl") val imageUrl: String,

    @param:JsonProperty("lastName") @get:JsonProperty("lastName") val lastName: String,

    @param:JsonProperty("title") @get:JsonProperty("title") val title: String

)
