/*
 * Holds a grantee's id, image URL, name and status; Jackson binds each constructor parameter and
 * getter to the JSON key with the same name.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

@Suppress("unused")
data class ProfileGranteeDto(
    @param:JsonProperty("id")
    @get:JsonProperty("id")
    val id: String,
    @param:JsonProperty("imageUrl")
    @get:JsonProperty("imageUrl")
    val imageUrl: String,
    @param:JsonProperty("name")
    @get:JsonProperty("name")
    val name: String,
    @param:JsonProperty("status")
    @get:JsonProperty("status")
    val status: ProfileStatus
)
