/*
 * Exposes the people endpoints under /people and hands each request straight to PeopleService,
 * returning its result as the response body. The controller keeps no state and makes no checks of
 * its own; its only work is routing, binding parameters and applying defaults. Endpoints that view
 * or edit a profile's details, image or birthday also pass the caller's profile ID from the
 * AuthorizationContext, so the service receives both the target and the acting user. Attribute,
 * absence, configuration and group endpoints pass only the path ID.
 */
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

@RestController
@RequestMapping("/people")
class PeopleController(
    private val peopleService: PeopleService
) {

    /**
     * Literal segments such as current, groups and birthdayProfiles take precedence over the {id}
     * pattern in Spring's matching, so /people/current never reaches getProfileDetails with the ID
     * "current".
     */
    @GetMapping("/current")
    fun getCurrentUser(authContext: AuthorizationContext): Profile {
        // The caller's own profile ID is the target, so no path ID is needed.
        return peopleService.getProfile(authContext.profileId)
    }

    @GetMapping("/{id}")
    fun getProfileDetails(@PathVariable(value = "id") profileId: String, authContext: AuthorizationContext): ProfileDetails {
        // The path ID selects the profile shown, and the caller's ID is passed alongside it.
        return peopleService.getProfileDetails(profileId, authContext.profileId)
    }

    @PutMapping("/{id}")
    fun updateProfileDetails(
        @PathVariable(value = "id") profileId: String,
        @RequestBody updateProfileDetailsData: UpdateProfileDetailsData,
        authContext: AuthorizationContext
    ): ProfileDetails {
        return peopleService.updateProfileDetails(profileId, updateProfileDetailsData, authContext.profileId)
    }

    /**
     * A plain listing in which query is optional and paging defaults to offset 0 with 20 items.
     * POST on this same path is the search further down.
     */
    @GetMapping
    fun getProfiles(
        @RequestParam(value = "query", required = false) query: String?,
        @RequestParam(name = "offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", required = false, defaultValue = "20") limit: Int,
    ): List<Profile> {
        return peopleService.getProfiles(query, offset, limit)
    }

    @GetMapping("/groups")
    fun getUserGroups(
        @RequestParam(value = "query", required = false) query: String?,
        @RequestParam(name = "offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", required = false, defaultValue = "20") limit: Int,
    ): List<UserGroup> {
        return peopleService.getUserGroups(query, offset, limit)
    }

    @GetMapping("/groups/{id}")
    fun getUserGroup(
        @PathVariable(value = "id") groupId: String,
    ): UserGroup {
        return peopleService.getUserGroup(groupId)
    }

    /**
     * Members are paged the same way as the listings, with offset 0 and 20 items by default.
     */
    @GetMapping("/groups/{id}/members")
    fun getUserGroupMembers(
        @PathVariable(value = "id") groupId: String,
        @RequestParam(name = "offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", required = false, defaultValue = "20") limit: Int,
    ): List<Profile> {
        return peopleService.getUserGroupMembers(groupId, offset, limit)
    }

    /**
     * The file must arrive as the multipart part named image. Both the path ID and the caller's ID
     * reach the service.
     */
    @PostMapping("/{id}/image")
    fun updateUserImage(
        @PathVariable(value = "id") profileId: String,
        @RequestPart("image") image: MultipartFile,
        authContext: AuthorizationContext
    ): ProfileDetails {
        return peopleService.updateUserImage(profileId, image, authContext.profileId)
    }

    @DeleteMapping("/{id}/image")
    fun deleteUserImage(
        @PathVariable(value = "id") profileId: String,
        authContext: AuthorizationContext
    ): ProfileDetails {
        return peopleService.deleteUserImage(profileId, authContext.profileId)
    }

    /**
     * Takes one section's data but returns a list of sections rather than the single changed one.
     */
    @PutMapping("/{id}/attribute")
    fun updateAttribute(
        @PathVariable(value = "id") profileId: String,
        @RequestBody updateAttributeData: UpdateProfileSectionData
    ): List<ProfileSection> {
        return peopleService.updateAttribute(profileId, updateAttributeData)
    }

    @GetMapping("/{id}/attributes")
    fun getAttributes(
        @PathVariable(value = "id") profileId: String,
    ): List<ProfileSection> {
        return peopleService.getAttributes(profileId)
    }

    /**
     * The section to remove is named by the sectionKey path segment.
     */
    @DeleteMapping("/{id}/attributes/{sectionKey}")
    fun deleteAttributes(
        @PathVariable(value = "id") profileId: String,
        @PathVariable(value = "sectionKey") sectionKey: String
    ): List<ProfileSection> {
        return peopleService.deleteAttributes(profileId, sectionKey)
    }

    @GetMapping("/{id}/configuration")
    fun getConfiguration(
        @PathVariable(value = "id") profileId: String
    ): ProfileConfiguration {
        return peopleService.getConfiguration(profileId)
    }

    /**
     * POST is used so that the IDs can travel in the body. Because they bind to a Set, a JSON
     * array like ["a","a","b"] reaches the service as two IDs. The result is a map keyed by
     * string.
     */
    @PostMapping("/absence")
    fun getAbsenceInformation(
        @RequestBody profileIds: Set<String>,
    ): Map<String, AbsenceInformation> {
        return peopleService.getAbsenceInformation(profileIds)
    }

    @PutMapping("/{id}/absence/note")
    fun updateAbsenceNote(
        @PathVariable(value = "id") profileId: String,
        @RequestBody updateAbsenceNoteData: UpdateAbsenceNoteData
    ): AbsenceInformation {
        return peopleService.updateAbsenceNote(profileId, updateAbsenceNoteData)
    }

    @PutMapping("/{id}/absence/status")
    fun updateAbsenceStatus(
        @PathVariable(value = "id") profileId: String,
        @RequestBody updateAbsenceStatusData: UpdateAbsenceStatusData
    ): AbsenceInformation {
        return peopleService.updateAbsenceStatus(profileId, updateAbsenceStatusData)
    }

    @PutMapping("/{id}/birthday")
    fun updateProfileBirthday(
        @PathVariable(value = "id") profileId: String,
        @RequestBody updateBirthdayData: UpdateBirthdayData,
        authContext: AuthorizationContext,
    ): ProfileDetails {
        return peopleService.updateBirthday(profileId, updateBirthdayData, authContext.profileId)
    }

    /**
     * These three parameters carry no annotations, so Spring binds them from request parameters by
     * name. Unlike the other list endpoints, no defaults are declared here, and currentDate is
     * passed on as a raw string.
     */
    @GetMapping("/birthdayProfiles")
    fun getBirthdayProfiles(
        currentDate: String,
        offset: Int,
        limit: Int,
    ): List<BirthdayProfile> {
        return peopleService.getBirthdayProfiles(currentDate, offset, limit)
    }

    @PostMapping("/birthdayProfiles/{profileId}/enableReminder")
    fun enableBirthdayReminderForProfile(@PathVariable profileId: String) {
        peopleService.enableBirthdayReminderForProfile(profileId)
    }

    @PostMapping("/birthdayProfiles/{profileId}/disableReminder")
    fun disableBirthdayReminderForProfile(@PathVariable profileId: String) {
        peopleService.disableBirthdayReminderForProfile(profileId)
    }

    /**
     * GET reads and the POST below writes the same flag on one path.
     */
    @GetMapping("/birthdayProfiles/remindAllBirthdays")
    fun isAllBirthdayReminderActive(): Boolean {
        return peopleService.isAllBirthdayReminderActive()
    }

    @PostMapping("/birthdayProfiles/remindAllBirthdays")
    fun setAllBirthdayReminderActive(@RequestBody isAllBirthdayReminderActive: Boolean): Boolean {
        return peopleService.setAllBirthdayReminderActive(isAllBirthdayReminderActive)
    }

    /**
     * Unlike the listing, query is required here, and the default page is 15 items.
     */
    @GetMapping("/suggest")
    fun suggestProfiles(
        @RequestParam(name = "query") query: String,
        @RequestParam(name = "offset", defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", defaultValue = "15") limit: Int
    ): List<Profile> {
        return peopleService.suggestProfiles(query, offset, limit)
    }

    /**
     * POST on the collection path is the search: filters come in the optional body config and
     * userGroupId is a nullable query parameter. Paging defaults match the GET listing.
     */
    @PostMapping
    fun searchProfiles(
        @RequestParam(name = "offset", required = false, defaultValue = "0") offset: Int,
        @RequestParam(name = "limit", required = false, defaultValue = "20") limit: Int,
        @RequestParam(name = "userGroupId") userGroupId: String?,
        @RequestBody searchConfig: PeopleSearchConfig?
    ): List<Profile> {
        return peopleService.searchProfiles(offset, limit, userGroupId, searchConfig)
    }
}
