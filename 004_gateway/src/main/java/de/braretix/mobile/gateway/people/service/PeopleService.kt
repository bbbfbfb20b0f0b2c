/*
 * Serves people data by combining several upstream clients: a legacy profile gateway, a legacy
 * mobile people gateway, the toro gateway, a people gateway, and generated profile and user group
 * controller APIs. Reads map remote models into local ones through extension functions, some of
 * them scoped with `with(...)` to a model's companion. Updates that return `ProfileDetails` write
 * first and then build details, either from the profile the write returns or from a fresh read.
 * Work that runs in parallel goes through `runBlocking` with closure objects, which receive this
 * service instance so they can reach its clients.
 */
package de.braretix.mobile.gateway.people.service

import de.braretix.mobile.gateway.app.model.remote.ApiApp
import de.braretix.mobile.gateway.common.model.IdType
import de.braretix.mobile.gateway.common.service.UrlService
import de.braretix.mobile.gateway.desktop.model.local.PeopleSearchConfig
import de.braretix.mobile.gateway.exception.ForbiddenException
import de.braretix.mobile.gateway.people.generated.apis.ProfileControllerApi
import de.braretix.mobile.gateway.people.generated.apis.UserGroupControllerApi
import de.braretix.mobile.gateway.people.generated.models.ProfileSearchModel
import de.braretix.mobile.gateway.people.model.local.AbsenceInformation
import de.braretix.mobile.gateway.people.model.local.BirthdayProfile
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.ProfileConfiguration
import de.braretix.mobile.gateway.people.model.local.ProfileDetails
import de.braretix.mobile.gateway.people.model.local.ProfilePermissions
import de.braretix.mobile.gateway.people.model.local.ProfilePersonalData
import de.braretix.mobile.gateway.people.model.local.ProfileSection
import de.braretix.mobile.gateway.people.model.local.UpdateAbsenceNoteData
import de.braretix.mobile.gateway.people.model.local.UpdateAbsenceStatusData
import de.braretix.mobile.gateway.people.model.local.UpdateBirthdayData
import de.braretix.mobile.gateway.people.model.local.UpdateProfileDetailsData
import de.braretix.mobile.gateway.people.model.local.UpdateProfileSectionData
import de.braretix.mobile.gateway.people.model.local.UserGroup
import de.braretix.mobile.gateway.people.model.remote.LegacyMobilePeopleUpdatedProfileData
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiAttributes
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiConfiguration
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiProfile
import de.braretix.mobile.gateway.people.model.remote.LegacyProfilePersonalData
import de.braretix.mobile.gateway.people.model.remote.PeopleApiProfile
import de.braretix.mobile.gateway.people.model.remote.toAbsenceInformation
import de.braretix.mobile.gateway.people.model.remote.toAbsenceNoteUpdateDto
import de.braretix.mobile.gateway.people.model.remote.toAbsenceStatusUpdateDto
import de.braretix.mobile.gateway.people.model.remote.toBirthdayProfiles
import de.braretix.mobile.gateway.people.model.remote.toProfile
import de.braretix.mobile.gateway.people.model.remote.toProfiles
import de.braretix.mobile.gateway.people.model.remote.toUserGroup
import de.braretix.mobile.gateway.people.model.remote.toUserGroups
import de.braretix.mobile.gateway.toro.service.ToroApiGatewayService

import java.time.LocalDate

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.runBlocking

import org.springframework.stereotype.Service
import org.springframework.web.multipart.MultipartFile

/**
 * Spring bean that holds no state of its own beyond the injected clients, so concurrent requests
 * share only those clients.
 */
@Service
class PeopleService(
    internal val mobilePeopleApiGatewayService: LegacyMobilePeopleApiGatewayService,
    private val toroApiGatewayService: ToroApiGatewayService,
    private val peopleApiGatewayService: PeopleApiGatewayService,
    internal val profileApiGatewayService: LegacyProfileApiGatewayService,
    private val profileControllerApi: ProfileControllerApi,
    private val userGroupControllerApi: UserGroupControllerApi,
    internal val urlService: UrlService
) {

    companion object {
        /**
         * Sentinel id compared against plain strings.
         */
        private const val ALL_USERS = "ALL_USERS"

        /**
         * Exact, case-sensitive equality, so "all_users" or " ALL_USERS" does not match.
         */
        fun String.isAllUsersId() = this == ALL_USERS
    }

    /**
     * Fetches the legacy profile and hands it to the private overload taking
     * `LegacyProfileApiProfile`, which adds permissions and personal data for `currentUserId`.
     */
    fun getProfileDetails(profileId: String, currentUserId: String): ProfileDetails {
        val apiProfile = profileApiGatewayService.getProfile(profileId)
        return getProfileDetails(apiProfile, currentUserId)
    }

    fun updateProfileDetails(
        profileId: String,
        updateProfileDetailsData: UpdateProfileDetailsData,
        currentUserId: String
    ): ProfileDetails {
        // The converted data is sent and the value returned by `updateProfile` is not used; the
        // details are then read again, so the response reflects what the backend stored, at the
        // cost of a second round trip.
        with(LegacyMobilePeopleUpdatedProfileData) { updateProfileDetailsData.toLegacyMobilePeopleUpdatedProfileData() }.let {
            mobilePeopleApiGatewayService.updateProfile(
                profileId, it
            )
        }
        return getProfileDetails(profileId, currentUserId)
    }

    fun getProfile(profileId: String): Profile {
        return profileControllerApi.getProfile(profileId).toProfile()
    }

    /**
     * A null query is passed through unchanged; offset and limit are named because the generated
     * signature may order them differently.
     */
    fun getProfiles(query: String?, offset: Int, limit: Int): List<Profile> {
        return profileControllerApi.getProfiles(query, offset = offset, limit = limit).toProfiles()
    }

    fun getUserGroups(query: String?, offset: Int, limit: Int): List<UserGroup>{
        // The generated call takes offset, limit, query in that positional order, unlike this
        // method's parameters; the closure gets `urlService` for the mapping.
        return userGroupControllerApi.getAllGroups(offset, limit, query).toUserGroups(
            PeopleServiceGetUserGroupsClosure(urlService)
        )
    }

    fun getUserGroup(groupId: String): UserGroup {
        // The group response wraps the group, so `userGroup` is unwrapped before mapping.
        return userGroupControllerApi.getGroup(groupId).userGroup.toUserGroup(
            PeopleServiceGetUserGroupClosure(urlService)
        )
    }


    fun getUserGroupMembers(groupId: String, offset: Int, limit: Int): List<Profile> {
        return userGroupControllerApi.getUserGroupMembersForGroup(groupId, offset, limit).toProfiles()
    }


    fun updateUserImage(profileId: String, image: MultipartFile, currentUserId: String): ProfileDetails {
        // The upload call returns the updated legacy profile, which is fed straight into details
        // building, so no separate profile fetch follows.
        return getProfileDetails(
            profileApiGatewayService.updateUserImage(profileId, image), currentUserId
        )
    }

    fun deleteUserImage(profileId: String, currentUserId: String): ProfileDetails {
        // Same flow as the upload: the profile returned by the delete is reused for the details.
        return getProfileDetails(
            profileApiGatewayService.deleteUserImage(profileId), currentUserId
        )
    }

    fun getAttributes(profileId: String): List<ProfileSection> {
        val apiAttributes = profileApiGatewayService.getProfileAttributes(profileId)
        return with(LegacyProfileApiAttributes) { apiAttributes.toProfileSections() }
    }

    fun updateAttribute(
        profileId: String,
        updateAttributeData: UpdateProfileSectionData
    ): List<ProfileSection> {
        // Blocks the calling thread until the closure, given the data, this service and the
        // profile id, finishes and yields the resulting sections.
        return runBlocking(block = PeopleServiceUpdateAttributeClosure(updateAttributeData, this, profileId))
    }

    fun deleteAttributes(
        profileId: String,
        sectionKey: String
    ): List<ProfileSection> {
        // every attribute block of the section is deleted concurrently
        runBlocking {
            // The section is fetched first only to learn its attribute blocks; an empty block list
            // starts no jobs and goes straight to the re-read.
            profileApiGatewayService.getProfileAttributeSection(
                profileId, sectionKey
            ).attributeBlocks
                .map {
                    // Each job runs as a child of the `runBlocking` scope, so one failing delete
                    // cancels its siblings and `awaitAll` rethrows, and the re-read below is then
                    // skipped.
                    async(
                        block = PeopleServiceDeleteAttributesDeleteAttributeBlockJobsClosure(
                            this@PeopleService, profileId, sectionKey, it
                        )
                    )
                }
                .awaitAll()
        }
        // Runs only after every delete job has completed, so the returned sections show the state
        // after deletion.
        return getAttributes(profileId)
    }

    fun getConfiguration(profileId: String): ProfileConfiguration {
        return runBlocking {
            // Both lookups are started before either is awaited, so they run concurrently instead
            // of one after the other.
            val profileApiConfigurationAsync =
                async(block = PeopleServiceGetConfigurationApiConfigJobClosure(this@PeopleService, profileId))
            val profileEditAllowedAsync =
                async(block = PeopleServiceGetConfigurationIsEditProfileAllowedJobClosure(this@PeopleService, profileId))
            with(LegacyProfileApiConfiguration) {
                // Awaiting both results inside the scope means a failure in either job surfaces
                // here as the exception of `getConfiguration`.
                profileApiConfigurationAsync.await().toProfileConfiguration(profileEditAllowedAsync.await())
            }
        }
    }

    fun getBirthdayProfiles(currentDate: String, offset: Int, limit: Int): List<BirthdayProfile> {
        // `LocalDate.parse` expects an ISO-8601 local date; a malformed string throws before any
        // remote call is made.
        val localDate = LocalDate.parse(currentDate)
        return profileControllerApi.getBirthdayProfiles(localDate, offset, limit).toBirthdayProfiles()
    }

    fun getAbsenceInformation(profileIds: Set<String>): Map<String, AbsenceInformation> {
        // The result is keyed by profile id; taking a `Set` keeps duplicate ids out of the
        // request.
        return profileControllerApi.getAbsenceInformation(profileIds).toAbsenceInformation()
    }

    fun updateAbsenceNote(
        profileId: String, updateAbsenceNoteData: UpdateAbsenceNoteData
    ): AbsenceInformation {
        // The response of the change call is mapped directly, so no separate read of the absence
        // information follows.
        return profileControllerApi.changeAbsenceNote(
            profileId, updateAbsenceNoteData.toAbsenceNoteUpdateDto()
        ).toAbsenceInformation()
    }

    fun updateAbsenceStatus(
        profileId: String, updateAbsenceStatusData: UpdateAbsenceStatusData
    ): AbsenceInformation {
        // As with the note, the updated absence information comes from the change response itself.
        return profileControllerApi.changeAbsenceStatus(
            profileId, updateAbsenceStatusData.toAbsenceStatusUpdateDto()
        ).toAbsenceInformation()
    }

    fun updateBirthday(
        profileId: String, updateBirthdayData: UpdateBirthdayData, currentUserId: String
    ): ProfileDetails {
        // Only the birthday is converted into personal data for the legacy update; the full
        // details are then read again for the response.
        profileApiGatewayService.updatePersonalData(
            profileId, with(LegacyProfilePersonalData) { updateBirthdayData.toLegacyProfilePersonalData() }
        )
        return getProfileDetails(profileId, currentUserId)
    }

    fun enableBirthdayReminderForProfile(profileId: String) {
        // Returns nothing; success or failure comes only from the generated call.
        profileControllerApi.saveBirthdayReminderForProfile(profileId)
    }

    fun disableBirthdayReminderForProfile(profileId: String) {
        profileControllerApi.deleteBirthdayReminderForProfile(profileId)
    }

    fun suggestProfiles(query: String, offset: Int, limit: Int): List<Profile> {
        // Each suggestion is converted with the `PeopleApiProfile` companion-scoped mapper,
        // keeping the upstream order.
        return peopleApiGatewayService.suggestProfiles(
            query, offset, limit
        ).map { with(PeopleApiProfile) { it.toProfile() } }
    }

    fun searchProfiles(
        offset: Int, limit: Int, userGroupId: String?,
        searchConfig: PeopleSearchConfig?
    ): List<Profile> {
        // A group filter is used only when the id is non-blank and carries the USER_GROUP id type;
        // any other value, including a blank one, falls through to the plain profile search.
        // Without a search config the group filter gets an empty model with no filters and an
        // empty search string, while the plain search gets null.
        return if (!userGroupId.isNullOrBlank() && with(IdType) { userGroupId.hasIdType(IdType.USER_GROUP) }) {
            // The group id is passed on unchanged, including whatever marks its id type, along
            // with offset and limit after the model.
            userGroupControllerApi.filterUserGroupMembersForGroup(
                userGroupId, searchConfig?.let { with(PeopleSearchConfig) { it.toProfileSearchModel() } } ?: ProfileSearchModel(
                    searchFilter = listOf(), searchString = ""
                ), offset, limit,
            ).toProfiles()
        } else {
            // Here a missing config stays null, unlike the group branch, and is passed as the
            // named `profileSearchModel` argument.
            profileControllerApi.searchProfiles(
                offset, limit,
                profileSearchModel = searchConfig?.let { with(PeopleSearchConfig) { it.toProfileSearchModel() } }
            ).toProfiles()
        }
    }

    /**
     * Blocks until the closure has built the details from the given profile; used by the read path
     * and both image operations.
     */
    private fun getProfileDetails(apiProfile: LegacyProfileApiProfile, currentUserId: String): ProfileDetails =
        runBlocking(block = PeopleServiceGetProfileDetailsClosure(apiProfile, this, currentUserId))

    /**
     * Chat is allowed only when the available apps report chat enabled and the profile is not the
     * current user; for example, viewing one's own profile gives chat false even when chat is
     * enabled. The app list is fetched first on every call, before the id comparison, and the edit
     * flag is taken from the profile itself.
     */
    internal fun getProfilePermissions(
        apiProfile: LegacyProfileApiProfile, currentUserId: String
    ) =
        ProfilePermissions.profilePermissionsOf(
            with(ApiApp) { toroApiGatewayService.getAvailableApps().chatEnabled() } && apiProfile.id != currentUserId,
            with(LegacyProfileApiProfile) { apiProfile.isEditProfileAllowed }
        )

    // personal data is only loaded for the user's own profile
    internal fun getProfilePersonalData(profileId: String, currentUserId: String): ProfilePersonalData? {
        // Another user's profile returns null without any remote call.
        if (profileId != currentUserId) {
            return null
        }
        // A `ForbiddenException` becomes null so that missing access leaves the personal data out
        // instead of failing the whole details response; any other exception propagates.
        return try {
            with(LegacyProfilePersonalData) { (profileApiGatewayService.getPersonalData(profileId)).toProfilePersonalData() }
        } catch (e: ForbiddenException) {
            null
        }
    }
}
