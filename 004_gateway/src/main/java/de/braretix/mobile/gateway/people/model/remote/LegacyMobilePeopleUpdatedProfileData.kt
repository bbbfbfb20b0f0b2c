/*
 * Wraps either profile details or profile sections into the legacy mobile update payload; each
 * companion builder sets one field, leaving the other null.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.UpdateProfileDetailsData
import de.braretix.mobile.gateway.people.model.local.UpdateProfileSectionData
import de.braretix.mobile.gateway.people.model.remote.LegacyMobileUpdateProfileSectionData.Companion.toLegacyMobileUpdateProfileSectionData

/**
 * Both fields default to null, so absent parts stay unset.
 */
data class LegacyMobilePeopleUpdatedProfileData(
    val profileDetails: UpdateProfileDetailsData? = null,
    val profileSections: List<LegacyMobileUpdateProfileSectionData>? = null,
) {
    companion object {
        fun UpdateProfileDetailsData.toLegacyMobilePeopleUpdatedProfileData(): LegacyMobilePeopleUpdatedProfileData = LegacyMobilePeopleUpdatedProfileData(profileDetails = this)

        /**
         * Produces a one-element section list; removedBlockIndices is not carried over.
         */
        fun UpdateProfileSectionData.toLegacyMobilePeopleUpdatedProfileData(): LegacyMobilePeopleUpdatedProfileData =
            LegacyMobilePeopleUpdatedProfileData(profileSections = listOf(toLegacyMobileUpdateProfileSectionData()))
    }
}
