/*
 * Full profile record implementing Profile, adding names, titles, permissions, birthday data and a
 * URL; id, name, image and state fields fulfil the interface.
 */
package de.braretix.mobile.gateway.people.model.local

import com.fasterxml.jackson.annotation.JsonProperty

data class ProfileDetails(
    override val id: String,
    override val name: String,
    val firstName: String,
    val lastName: String,
    val title: String?,
    val additionalTitle: String?,
    override val imageUrl: String,
    override val imageId: String,
    override val state: ProfileState,
    @JsonProperty("allowed") val permissions: ProfilePermissions,
    val birthday: Birthday?,
    val birthdayVisibility: BirthdayVisibility,
    val url: String,
) : Profile {
    /**
     * Returns the Profile interface's default getter unchanged, so this class keeps that default
     * behaviour.
     */
    override val imagePreviewUrl: String
        get() = super.imagePreviewUrl
}
