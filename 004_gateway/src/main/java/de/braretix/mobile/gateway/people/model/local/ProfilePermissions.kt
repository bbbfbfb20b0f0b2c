/*
 * Two Boolean flags for chatting with and editing a profile.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfilePermissions(
    val chatWith: Boolean,
    val editProfile: Boolean
) {
    companion object {
        /**
         * Positional factory: the first argument becomes chatWith, the second editProfile; it adds
         * nothing beyond the constructor.
         */
        fun profilePermissionsOf(canBeChattedWith: Boolean, isEditProfileAllowed: Boolean): ProfilePermissions {
            return ProfilePermissions(canBeChattedWith, isEditProfileAllowed)
        }
    }
}
