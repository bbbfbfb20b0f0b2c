/*
 * Carries one person's birthday data and blocked and active flags. The companion's extensions
 * derive a display name and a profile state from them.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileState

data class PeopleApiBirthdayProfile(
    val id: String,
    val firstName: String,
    val lastName: String,
    val title: String,
    val additionalTitle: String,
    val profileHash: String,
    val imageUrl: String,
    val birthDay: Int,
    val birthMonth: Int,
    val blocked: Boolean,
    val active: Boolean,
    val reminderActive: Boolean,
) {

    companion object {

        /**
         * Trim removes the leading space when title is empty. For example, an empty title with
         * Anna, Berg and PhD gives "Anna Berg, PhD".
         */
        fun PeopleApiBirthdayProfile.fullName() =
            "$title $firstName $lastName${additionalTitle()}".trim()

        /**
         * The two flags give four states. For example, blocked and not active gives
         * DEACTIVATED_BLOCKED.
         */
        fun PeopleApiBirthdayProfile.profileState() =
            if (blocked) {
                if (active) {
                    ProfileState.BLOCKED
                } else {
                    ProfileState.DEACTIVATED_BLOCKED
                }
            } else {
                if (active) {
                    ProfileState.ACTIVE
                } else {
                    ProfileState.DEACTIVATED
                }
            }

        /**
         * Adds the comma only for a non-blank additional title, so the name never ends with a bare
         * separator.
         */
        private fun PeopleApiBirthdayProfile.additionalTitle() =
            if (additionalTitle.isNotBlank()) {
                ", $additionalTitle"
            } else {
                ""
            }
    }
}
