/*
 * Models a profile read from the legacy profile API through Jackson and converts it into the local
 * ProfileDetails model. Companion extension properties derive the edit permission and a lifecycle
 * state from the raw flags. toProfileDetails combines these with caller-supplied permissions,
 * optional personal data and a URL builder, and rejects invisible profiles. When personal data is
 * present, it overrides the profile's own birthday fields.
 */
package de.braretix.mobile.gateway.people.model.remote

import com.fasterxml.jackson.annotation.JsonProperty

import de.braretix.mobile.gateway.exception.ForbiddenException
import de.braretix.mobile.gateway.people.model.local.Birthday
import de.braretix.mobile.gateway.people.model.local.BirthdayVisibility
import de.braretix.mobile.gateway.people.model.local.ProfileDetails
import de.braretix.mobile.gateway.people.model.local.ProfilePermissions
import de.braretix.mobile.gateway.people.model.local.ProfilePersonalData
import de.braretix.mobile.gateway.people.model.local.ProfileState
import de.braretix.mobile.gateway.util.orEmptyIfDefaultImage
import de.braretix.mobile.gateway.util.toProfileImageId

data class LegacyProfileApiProfile(
    val id: String,
    @JsonProperty("fullname")
    val fullName: String,
    @JsonProperty("firstname")
    val firstName: String,
    @JsonProperty("lastname")
    val lastName: String,
    val title: String?,
    val additionalTitle: String?,
    val active: Boolean,
    val visible: Boolean,
    val deleted: Boolean,
    val blocked: Boolean,
    val publicImageUrl: String?,
    val allowedActions: List<String>?,
    val profileAttributes: LegacyProfileApiAttributes?,
    val birthday: Birthday?,
    val birthdayVisibility: BirthdayVisibility?,
) {
    companion object {
        private const val ACTION_PERSON_EDIT = "PERSON_EDIT"

        /**
         * False when allowedActions is null or lacks PERSON_EDIT.
         */
        val LegacyProfileApiProfile.isEditProfileAllowed: Boolean
            get() = allowedActions?.contains(ACTION_PERSON_EDIT) ?: false

        /**
         * deleted outranks every other flag; otherwise blocked chooses the state family and active
         * picks within it, so blocked=true with active=false gives DEACTIVATED_BLOCKED.
         */
        val LegacyProfileApiProfile.profileState: ProfileState
            get() = when {
                deleted -> ProfileState.DELETED
                blocked ->
                    if (active) ProfileState.BLOCKED
                    else ProfileState.DEACTIVATED_BLOCKED
                else ->
                    if (active) ProfileState.ACTIVE
                    else ProfileState.DEACTIVATED
            }

        /**
         * A null publicImageUrl becomes an empty string before the image URL and id are derived;
         * getUrl receives the profile id.
         */
        fun LegacyProfileApiProfile.toProfileDetails(
            profilePermissions: ProfilePermissions,
            personalData: ProfilePersonalData?,
            getUrl: (String) -> String
        ): ProfileDetails = if (visible) {
            ProfileDetails(
                id = id,
                name = fullName,
                firstName = firstName,
                lastName = lastName,
                title = title,
                additionalTitle = additionalTitle,
                imageUrl = publicImageUrl.orEmpty().orEmptyIfDefaultImage(),
                imageId = publicImageUrl.orEmpty().toProfileImageId(),
                state = profileState,
                permissions = profilePermissions,
                birthday = personalData?.birthday ?: birthday,
                birthdayVisibility = birthdayVisibility(personalData),
                url = getUrl(id),
            )
        } else {
            // Reached only when visible is false, so hidden profiles never produce details.
            throw ForbiddenException("User is not authorized to see profile with id: $id.")
        }

        /**
         * Falls back from the personal-data visibility to the profile's own value, then to NONE
         * when both are null.
         */
        private fun LegacyProfileApiProfile.birthdayVisibility(personalData: ProfilePersonalData?): BirthdayVisibility =
            personalData?.visibility ?: birthdayVisibility ?: BirthdayVisibility.NONE
    }
}
