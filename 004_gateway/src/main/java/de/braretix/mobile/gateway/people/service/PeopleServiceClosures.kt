package de.braretix.mobile.gateway.people.service

import de.braretix.mobile.gateway.common.service.UrlService
import de.braretix.mobile.gateway.people.model.local.ProfileDetails
import de.braretix.mobile.gateway.people.model.local.ProfileSection
import de.braretix.mobile.gateway.people.model.local.UpdateProfileSectionData
import de.braretix.mobile.gateway.people.model.remote.LegacyMobilePeopleUpdatedProfileData.Companion.toLegacyMobilePeopleUpdatedProfileData
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiAttributeBlock
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiConfiguration
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiProfile
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiProfile.Companion.isEditProfileAllowed
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiProfile.Companion.toProfileDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

// The coroutine bodies and link builders that PeopleService hands on.

/** Builds the profile details, loading permissions and personal data side by side. */
internal class PeopleServiceGetProfileDetailsClosure(
    private val apiProfile: LegacyProfileApiProfile,
    private val receiver: PeopleService,
    private val currentUserId: String,
) : suspend (CoroutineScope) -> ProfileDetails {
    /**
     * Both calls start before either is awaited, so they run side by side in the given scope. A
     * failure of either is thrown at its await.
     */
    override suspend fun invoke(scope: CoroutineScope): ProfileDetails {
        val permissions = scope.async { receiver.getProfilePermissions(apiProfile, currentUserId) }
        val personalData = scope.async { receiver.getProfilePersonalData(apiProfile.id, currentUserId) }
        return apiProfile.toProfileDetails(permissions.await(), personalData.await(), receiver.urlService::getPeopleProfileUrl)
    }
}

/** The link of a user group, for the groups of a list. */
internal class PeopleServiceGetUserGroupsClosure(private val urlService: UrlService) : (String) -> String {
    /**
     * Same link as the single-group closure; both pass the group id to the URL service.
     */
    override fun invoke(groupId: String): String = urlService.getPeopleGroupUrl(groupId)
}

/** The link of a user group, for one group. */
internal class PeopleServiceGetUserGroupClosure(private val urlService: UrlService) : (String) -> String {
    override fun invoke(groupId: String): String = urlService.getPeopleGroupUrl(groupId)
}

/**
 * Writes the blocks of the section through the mobile people API, then deletes the blocks listed as
 * removed (the highest index first, so the lower indices stay valid) and reads the sections again.
 */
internal class PeopleServiceUpdateAttributeClosure(
    private val updateAttributeData: UpdateProfileSectionData,
    private val receiver: PeopleService,
    private val profileId: String,
) : suspend (CoroutineScope) -> List<ProfileSection> {
    /**
     * The update goes first and the deletions and read follow it, so the returned sections show
     * both changes.
     */
    override suspend fun invoke(scope: CoroutineScope): List<ProfileSection> {
        receiver.mobilePeopleApiGatewayService.updateProfile(profileId, updateAttributeData.toLegacyMobilePeopleUpdatedProfileData())
        // Removed indices [1, 3] are deleted as 3, then 1. Deleting 1 first would move the block
        // at 3 down to 2.
        updateAttributeData.removedBlockIndices.sortedDescending().forEach {
            receiver.profileApiGatewayService.deleteAttributeBlock(profileId, updateAttributeData.key, it)
        }
        return receiver.getAttributes(profileId)
    }
}

/** Deletes one attribute block of a section. */
internal class PeopleServiceDeleteAttributesDeleteAttributeBlockJobsClosure(
    private val receiver: PeopleService,
    private val profileId: String,
    private val sectionKey: String,
    private val block: LegacyProfileApiAttributeBlock,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Deletes by the index the block carries, not by its position in any list.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        receiver.profileApiGatewayService.deleteAttributeBlock(profileId, sectionKey, block.index)
    }
}

/** Loads the profile configuration. */
internal class PeopleServiceGetConfigurationApiConfigJobClosure(
    private val receiver: PeopleService,
    private val profileId: String,
) : suspend (CoroutineScope) -> LegacyProfileApiConfiguration {
    /**
     * The scope is unused; any exception reaches whoever awaits the job.
     */
    override suspend fun invoke(scope: CoroutineScope): LegacyProfileApiConfiguration =
        receiver.profileApiGatewayService.getProfileConfiguration(profileId)
}

/** Whether the current user may edit the profile. */
internal class PeopleServiceGetConfigurationIsEditProfileAllowedJobClosure(
    private val receiver: PeopleService,
    private val profileId: String,
) : suspend (CoroutineScope) -> Boolean {
    /**
     * Reads the whole profile only to take its edit flag.
     */
    override suspend fun invoke(scope: CoroutineScope): Boolean =
        receiver.profileApiGatewayService.getProfile(profileId).isEditProfileAllowed
}
