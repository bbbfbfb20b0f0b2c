package de.braretix.mobile.gateway.people.controller

import de.braretix.mobile.gateway.authorization.model.AuthorizationContext
import de.braretix.mobile.gateway.desktop.model.local.PeopleSearchConfig
import de.braretix.mobile.gateway.people.model.local.AbsenceInformation
import de.braretix.mobile.gateway.people.model.local.BirthdayProfile
import de.braretix.mobile.gateway.people.model.local.Profile
import de.braretix.mobile.gateway.people.model.local.ProfileConfiguration
import de.braretix.mobile.gateway.people.model.local.ProfileDetails
import de.braretix.mobile.gateway.people.model.local.ProfileSection
import de.braretix.mobile.gateway.people.model.local.UpdateAbsenceNoteData
import de.braretix.mobile.gateway.people.model.local.UpdateAbsenceStatusData
import de.braretix.mobile.gateway.people.model.local.UpdateBirthdayData
import de.braretix.mobile.gateway.people.model.local.UpdateProfileDetailsData
import de.braretix.mobile.gateway.people.model.local.UpdateProfileSectionData
import de.braretix.mobile.gateway.people.model.local.UserGroup
import de.braretix.mobile.gateway.people.service.PeopleService
import org.springframework.web.bind.annotation.DeleteMapping
import org.springframework.web.bind.annotation.GetMapping
import org.springframework.web.bind.annotation.PathVariable
import org.springframework.web.bind.annotation.PostMapping
import org.springframework.web.bind.annotation.PutMapping
import org.springframework.web.bind.annotation.RequestBody
import org.springframework.web.bind.annotation.RequestMapping
import org.springframework.web.bind.annotation.RequestParam
import org.springframework.web.bind.annotation.RequestPart
import org.springframework.web.bind.annotation.RestController
import org.springframework.web.multipart.MultipartFile

/**
 * Every route in this class is resolved under the /people prefix, so "/current" is served at
 * /people/current and "/{id}" at /people/{id}.
 */
@RestController
@RequestMapping(value = ["/people"])
class PeopleController(private val peopleService: PeopleService) {
    /**
     * The literal path "/current" is matched ahead of the "/{id}" pattern, so "current" never
     * reaches getProfileDetails as a profile id.
     */
    @GetMapping(value = ["/current"])
    fun getCurrentUser(
        authContext: AuthorizationContext,
    ): Profile {
        // No id is taken from the request; the profile always comes from the caller's
        // authorization context.
        return peopleService.getProfile(authContext.profileId)
    }

    @GetMapping(value = ["/{id}"])
    fun getProfileDetails(
        @PathVariable("id") profileId: String,
        authContext: AuthorizationContext,
    ): ProfileDetails {
        // The caller's own profile id is passed next to the requested id, so the service can
        // tailor the details to who is asking.
        return peopleService.getProfileDetails(profileId, authContext.profileId)
    }

    @PutMapping(value = ["/{id}"])
    fun updateProfileDetails(
        @PathVariable("id") profileId: String,
        @RequestBody updateProfileDetailsData: UpdateProfileDetailsData,
        authContext: AuthorizationContext,
    ): ProfileDetails {
        // The caller's profile id is passed with the target id, leaving any rule about editing
        // another profile to the service.
        return peopleService.updateProfileDetails(profileId, updateProfileDetailsData, authContext.profileId)
    }

    /**
     * With no query the service receives null, not an empty string; paging defaults to offset 0
     * and limit 20.
     */
    @GetMapping
    fun getProfiles(
        @RequestParam(value = "query", required = false) query: String?,
        @RequestParam("offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam("limit", required = false, defaultValue = "20") limit: Int
    ): List<Profile> {
        return peopleService.getProfiles(query, offset, limit)
    }

    @GetMapping(value = ["/groups"])
    fun getUserGroups(
        @RequestParam(value = "query", required = false) query: String?,
        @RequestParam("offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam("limit", required = false, defaultValue = "20") limit: Int
    ): List<UserGroup> {
        return peopleService.getUserGroups(query, offset, limit)
    }

    @GetMapping(value = ["/groups/{id}"])
    fun getUserGroup(
        @PathVariable("id") groupId: String
    ): UserGroup {
        return peopleService.getUserGroup(groupId)
    }

    @GetMapping(value = ["/groups/{id}/members"])
    fun getUserGroupMembers(
        @PathVariable("id") groupId: String,
        @RequestParam("offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam("limit", required = false, defaultValue = "20") limit: Int
    ): List<Profile> {
        return peopleService.getUserGroupMembers(groupId, offset, limit)
    }

    /**
     * The file must arrive as a multipart part named "image"; a request without that part is
     * rejected before the service is called.
     */
    @PostMapping("/{id}/image")
    fun updateUserImage(
        @PathVariable("id") profileId: String,
        @RequestPart("image") image: MultipartFile,
        authContext: AuthorizationContext,
    ): ProfileDetails {
        return peopleService.updateUserImage(profileId, image, authContext.profileId)
    }

    @DeleteMapping("/{id}/image")
    fun deleteUserImage(
        @PathVariable("id") profileId: String,
        authContext: AuthorizationContext,
    ): ProfileDetails {
        return peopleService.deleteUserImage(profileId, authContext.profileId)
    }

    /**
     * Unlike the image and profile-details updates, no authorization context is passed here, so
     * the service only sees the target profile id.
     */
    @PutMapping(value = ["/{id}/attribute"])
    fun updateAttribute(
        @PathVariable("id") profileId: String,
        @RequestBody updateAttributeData: UpdateProfileSectionData
    ): List<ProfileSection> {
        return peopleService.updateAttribute(profileId, updateAttributeData)
    }

    @GetMapping(value = ["/{id}/attributes"])
    fun getAttributes(
        @PathVariable("id") profileId: String,
    ): List<ProfileSection> {
        return peopleService.getAttributes(profileId)
    }

    /**
     * The result is the remaining list of sections, letting the client refresh without another
     * read.
     */
    @DeleteMapping(value = ["/{id}/attributes/{sectionKey}"])
    fun deleteAttributes(
        @PathVariable("id") profileId: String,
        @PathVariable("sectionKey") sectionKey: String,
    ): List<ProfileSection> {
        return peopleService.deleteAttributes(profileId, sectionKey)
    }

    @GetMapping(value = ["/{id}/configuration"])
    fun getConfiguration(
        @PathVariable("id") profileId: String,
    ): ProfileConfiguration {
        return peopleService.getConfiguration(profileId)
    }

    /**
     * Returns absence information for the given set of user ids.
     *
     * @param profileIds The set of user IDs for which to get absence information.
     * @return A map of profileIds to AbsenceInformation objects.
     */
    @PostMapping(value = ["/absence"])
    fun getAbsenceInformation(@RequestBody profileIds: Set<String>): Map<String, AbsenceInformation> {
        // The ids arrive as a JSON array, and a Set collapses duplicates before the service sees
        // them, so each id appears at most once as a key in the result.
        return peopleService.getAbsenceInformation(profileIds)
    }

    /**
     * Updates the absence note for a given profile.
     *
     * @param profileId The ID of the profile for which the absence note should be updated
     * @param updateAbsenceNoteData The data, containing the note to update.
     * @return A corresponding AbsenceInformation object.
     */
    @PutMapping(value = ["/{id}/absence/note"])
    fun updateAbsenceNote(
        @PathVariable("id") profileId: String,
        @RequestBody updateAbsenceNoteData: UpdateAbsenceNoteData
    ): AbsenceInformation {
        return peopleService.updateAbsenceNote(profileId, updateAbsenceNoteData)
    }

    /**
     * Updates the absence status for a given profile.
     *
     * @param profileId The ID of the profile for which the absence status should be updated
     * @param updateAbsenceStatusData The data, containing the new status to set.
     * @return A corresponding AbsenceInformation object.
     */
    @PutMapping(value = ["/{id}/absence/status"])
    fun updateAbsenceStatus(
        @PathVariable("id") profileId: String,
        @RequestBody updateAbsenceStatusData: UpdateAbsenceStatusData
    ): AbsenceInformation {
        return peopleService.updateAbsenceStatus(profileId, updateAbsenceStatusData)
    }

    /**
     * Updates the birthday data for a given profile.
     *
     * @param profileId The ID of the profile for which the birthday should be updated
     * @param updateBirthdayData The data, containing the birthday settings to set.
     * @return The updated ProfileDetails of the given profile.
     */
    @PutMapping(value = ["/{id}/birthday"])
    fun updateProfileBirthday(
        @PathVariable("id") profileId: String,
        @RequestBody updateBirthdayData: UpdateBirthdayData,
        authContext: AuthorizationContext,
    ): ProfileDetails {
        // As with the other profile updates, the caller's id goes along so the service can compare
        // it with the target.
        return peopleService.updateBirthday(profileId, updateBirthdayData, authContext.profileId)
    }

    /**
     * Returns a number of BirthdayProfile.
     *
     * @param currentDate The current date on the client.
     * @param offset The number of birthdays to skip.
     * @param limit The size of the result.
     * @return The list of BirthdayProfiles matching the parameters.
     */
    @GetMapping(value = ["/birthdayProfiles"])
    fun getBirthdayProfiles(currentDate: String, offset: Int, limit: Int): List<BirthdayProfile> {
        // These three parameters have no annotations or defaults, so all are treated as required
        // request parameters and a request missing one fails before this method runs. The date is
        // passed on as the raw client string without parsing.
        return peopleService.getBirthdayProfiles(currentDate, offset, limit)
    }

    /**
     * Enables the reminder for a birthday profile.
     *
     * @param profileId The ID of the profile for which the birthday reminder should be activated
     */
    @PostMapping(value = ["/birthdayProfiles/{profileId}/enableReminder"])
    fun enableBirthdayReminderForProfile(
        @PathVariable profileId: String,
    ) {
        // This returns Unit, so the client gets an empty response body on success.
        return peopleService.enableBirthdayReminderForProfile(profileId)
    }

    /**
     * Disables the reminder for a birthday profile.
     *
     * @param profileId The ID of the profile for which the birthday reminder should be deactivated
     */
    @PostMapping(value = ["/birthdayProfiles/{profileId}/disableReminder"])
    fun disableBirthdayReminderForProfile(
        @PathVariable profileId: String,
    ) {
        return peopleService.disableBirthdayReminderForProfile(profileId)
    }

    /**
     *   suggests user profiles for a given @param query
     *
     * @param query contains the users search term
     * @param offset the number of results to skip
     * @param limit the maximum number of results
     * @return returns a list of suggest user profiles
     */
    @GetMapping(value = ["/suggest"])
    fun suggestProfiles(
        @RequestParam(value = "query") query: String,
        @RequestParam(value = "offset", defaultValue = "0") offset: Int,
        @RequestParam(value = "limit", defaultValue = "15") limit: Int
    ): List<Profile> {
        // Unlike getProfiles, the query here is required and the default limit is 15, not 20.
        return peopleService.suggestProfiles(query, offset, limit)
    }

    /**
     * @param offset the number of results to skip
     * @param limit the maximum number of results
     * @param userGroupId the user profile group id
     * @return the list of matching profiles
     */
    @PostMapping
    fun searchProfiles(
        @RequestParam("offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam("limit", required = false, defaultValue = "20") limit: Int,
        @RequestParam("userGroupId") userGroupId: String?,
        @RequestBody searchConfig: PeopleSearchConfig?
    ): List<Profile> {
        // userGroupId is nullable, but the annotation does not set required = false, so a request
        // without it is rejected. The body is nullable, so callers may send no search config.
        return peopleService.searchProfiles(offset, limit, userGroupId, searchConfig)
    }
}
