/*
 * Holds a profile that Jackson reads from JSON keys named like each property; the companion's
 * toProfile turns it into a Profile by joining the name parts and deriving a state from blocked
 * and active.
 */
package de.braretix.mobile.gateway.people.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PeopleApiProfile(
    @JsonProperty("id")
    val id: String,
    @JsonProperty("title")
    val title: String,
    @JsonProperty("firstName")
    val firstName: String,
    @JsonProperty("lastName")
    val lastName: String,
    @JsonProperty("additionalTitle")
    val additionalTitle: String,
    @JsonProperty("imageUrl")
    val imageUrl: String,
    @JsonProperty("blocked")
    val blocked: Boolean,
    @JsonProperty("active")
    val active: Boolean
) {
    companion object {
        /**
         * Empty parts are kept, so title "", Ann, Lee, additionalTitle "" yields " Ann Lee " with
         * spaces at both ends.
         */
        private fun PeopleApiProfile.fullName(): String {
            return listOf(
                title,
                firstName,
                lastName,
                additionalTitle
            ).joinToString(" ")
        }

        /**
         * blocked picks the outer branch and active the inner one; for example, blocked true with
         * active false gives DEACTIVATED_BLOCKED.
         */
        private fun PeopleApiProfile.profileState(): ProfileState {
            return if (blocked) {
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
        }

        /**
         * Passes id and imageUrl through unchanged.
         */
        fun PeopleApiProfile.toProfile(): Profile {
            return Profile(
                id,
                fullName(),
                imageUrl,
                profileState()
            )
        }
    }
}
