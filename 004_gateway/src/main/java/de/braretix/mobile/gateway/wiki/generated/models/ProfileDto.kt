/*
 * Carries one profile's avatar, full name, image URL, id and status as an immutable record that
 * Jackson binds to the same-named JSON keys; status is read and written through ProfileStatus.
 */
package de.braretix.mobile.gateway.wiki.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileDto(
    @param:JsonProperty("avatar")
    @get:JsonProperty("avatar")
    val avatar: String,
    @param:JsonProperty("fullName")
    @get:JsonProperty("fullName")
    val fullName: String,
    @param:JsonProperty("imageUrl")
    @get:JsonProperty("imageUrl")
    val imageUrl: String,
    @param:JsonProperty("profileId")
    @get:JsonProperty("profileId")
    val profileId: String,
    @param:JsonProperty("status")
    @get:JsonProperty("status")
    val status: ProfileStatus
)
