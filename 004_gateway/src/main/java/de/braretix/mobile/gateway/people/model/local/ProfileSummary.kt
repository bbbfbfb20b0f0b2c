/*
 * Immutable Profile holding the id, name, image URL, image id and state.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfileSummary(
    override val id: String,
    override val name: String,
    override val imageUrl: String,
    override val imageId: String,
    override val state: ProfileState
) : Profile
