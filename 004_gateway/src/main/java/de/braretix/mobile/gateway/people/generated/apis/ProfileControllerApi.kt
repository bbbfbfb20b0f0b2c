/*
 * Exposes the profile endpoints of a remote people service as blocking Kotlin calls over a Spring
 * RestClient. Each operation comes in three layers. A RequestConfig builder sets the method, path
 * template, path parameters, query map, headers and body. A WithHttpInfo method passes that config
 * to the inherited request function and returns the whole ResponseEntity. A plain method returns
 * only the decoded body, or nothing. The class keeps no state of its own beyond the client passed
 * to ApiClient, and every config it builds is marked as requiring authentication.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.people.generated.infrastructure.MultiValueMap
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.people.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.people.generated.infrastructure.parseDateToQueryString
import de.braretix.mobile.gateway.people.generated.infrastructure.toMultiValue
import de.braretix.mobile.gateway.people.generated.models.AbsenceDto
import de.braretix.mobile.gateway.people.generated.models.AbsenceNoteUpdateDto
import de.braretix.mobile.gateway.people.generated.models.AbsenceStatusUpdateDto
import de.braretix.mobile.gateway.people.generated.models.PagedResultBirthdayProfile
import de.braretix.mobile.gateway.people.generated.models.PagedResultModelProfileSearchResult
import de.braretix.mobile.gateway.people.generated.models.PagedResultProfileSearchResult
import de.braretix.mobile.gateway.people.generated.models.Profile
import de.braretix.mobile.gateway.people.generated.models.ProfileAttributeSearchConfigurationDto
import de.braretix.mobile.gateway.people.generated.models.ProfileSearchModel
import de.braretix.mobile.gateway.people.generated.models.SearchFilterModel
import de.braretix.mobile.gateway.people.generated.models.UserGroup

import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

/**
 * The class is open, so single operations can be overridden. The primary constructor takes a ready
 * RestClient, and the secondary constructor at the end of the class builds one from a base URL.
 */
open class ProfileControllerApi(client: RestClient) : ApiClient(client) {

    /**
     * Sends an AbsenceNoteUpdateDto as a JSON POST body for one profile and returns the AbsenceDto
     * decoded from the response.
     */
    @Throws(RestClientResponseException::class)
    fun changeAbsenceNote(profileId: kotlin.String, absenceNoteUpdateDto: AbsenceNoteUpdateDto): AbsenceDto {
        val localVariableData = changeAbsenceNoteWithHttpInfo(profileId = profileId, absenceNoteUpdateDto = absenceNoteUpdateDto)
        // The non-null assertion throws NullPointerException when the response has no body, so
        // this method never returns null. Callers that must handle an empty body, or read the
        // status or headers, should call changeAbsenceNoteWithHttpInfo instead.
        return localVariableData.body!!
    }

    /**
     * The config is built first and only then sent. The same config can therefore be obtained
     * without sending it, through changeAbsenceNoteRequestConfig.
     */
    @Throws(RestClientResponseException::class)
    fun changeAbsenceNoteWithHttpInfo(profileId: kotlin.String, absenceNoteUpdateDto: AbsenceNoteUpdateDto): ResponseEntity<AbsenceDto> {
        val localVariableConfig = changeAbsenceNoteRequestConfig(profileId = profileId, absenceNoteUpdateDto = absenceNoteUpdateDto)

        // The first type argument is the request body type and the second is the type the response
        // body is decoded into; both must agree with the config passed in.
        return request<AbsenceNoteUpdateDto, AbsenceDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation changeAbsenceNote
     */
    fun changeAbsenceNoteRequestConfig(profileId: kotlin.String, absenceNoteUpdateDto: AbsenceNoteUpdateDto): RequestConfig<AbsenceNoteUpdateDto> {
        // The DTO becomes the body as it is given; this method does no copying or validation.
        val localVariableBody = absenceNoteUpdateDto
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Content-Type is set only by operations that carry a body. The body-less configs further
        // down set Accept alone.
        localVariableHeaders["Content-Type"] = "application/json"

        localVariableHeaders["Accept"] = "application/json"

        // The path keeps the literal {profileId} placeholder, and pathParams supplies its value
        // under the same key. The key and the placeholder name must match exactly, so rename both
        // together.
        return RequestConfig<AbsenceNoteUpdateDto>(
            method = RequestMethod.POST,
            path = "/api/profiles/{profileId}/absence/note",
            pathParams = mutableMapOf("profileId" to profileId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Works like changeAbsenceNote but sends an AbsenceStatusUpdateDto to the absence status path.
     * It also throws NullPointerException when the response body is empty.
     */
    @Throws(RestClientResponseException::class)
    fun changeAbsenceStatus(profileId: kotlin.String, absenceStatusUpdateDto: AbsenceStatusUpdateDto): AbsenceDto {
        val localVariableData = changeAbsenceStatusWithHttpInfo(profileId = profileId, absenceStatusUpdateDto = absenceStatusUpdateDto)
        return localVariableData.body!!
    }

    /**
     * Exposes the full ResponseEntity for the status change. The config comes from
     * changeAbsenceStatusRequestConfig.
     */
    @Throws(RestClientResponseException::class)
    fun changeAbsenceStatusWithHttpInfo(profileId: kotlin.String, absenceStatusUpdateDto: AbsenceStatusUpdateDto): ResponseEntity<AbsenceDto> {
        val localVariableConfig = changeAbsenceStatusRequestConfig(profileId = profileId, absenceStatusUpdateDto = absenceStatusUpdateDto)

        return request<AbsenceStatusUpdateDto, AbsenceDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation changeAbsenceStatus
     */
    fun changeAbsenceStatusRequestConfig(profileId: kotlin.String, absenceStatusUpdateDto: AbsenceStatusUpdateDto): RequestConfig<AbsenceStatusUpdateDto> {
        // The status DTO is sent as the JSON body; the query map stays empty for this operation.
        val localVariableBody = absenceStatusUpdateDto
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"

        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<AbsenceStatusUpdateDto>(
            method = RequestMethod.POST,
            path = "/api/profiles/{profileId}/absence/status",
            pathParams = mutableMapOf("profileId" to profileId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Returns nothing: the ResponseEntity from the WithHttpInfo layer is discarded, so only a
     * thrown exception signals failure.
     */
    @Throws(RestClientResponseException::class)
    fun deleteBirthdayReminderForProfile(reminderProfileId: kotlin.String) {
        deleteBirthdayReminderForProfileWithHttpInfo(reminderProfileId = reminderProfileId)
    }

    @Throws(RestClientResponseException::class)
    fun deleteBirthdayReminderForProfileWithHttpInfo(reminderProfileId: kotlin.String): ResponseEntity<Unit> {
        val localVariableConfig = deleteBirthdayReminderForProfileRequestConfig(reminderProfileId = reminderProfileId)

        // Both type arguments are Unit. No body is sent, and no response body is decoded.
        return request<Unit, Unit>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation deleteBirthdayReminderForProfile
     */
    fun deleteBirthdayReminderForProfileRequestConfig(reminderProfileId: kotlin.String): RequestConfig<Unit> {
        // A bare null literal has type Nothing?, which is a subtype of every nullable type, so it
        // fits a config typed RequestConfig<Unit>.
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        // DELETE and saveBirthdayReminderForProfile's POST use the same path template, so only the
        // method separates removing a reminder from saving one.
        return RequestConfig<Unit>(
            method = RequestMethod.DELETE,
            path = "/api/profiles/birthdayList/reminder/{reminderProfileId}",
            pathParams = mutableMapOf("reminderProfileId" to reminderProfileId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Triggers a GET on the export path and discards the response. Any body the server returns is
     * not decoded or handed back by this method.
     */
    @Throws(RestClientResponseException::class)
    fun exportProfiles(locale: kotlin.String, groupId: kotlin.String? = null, query: kotlin.String? = null, searchFilters: kotlin.collections.List<SearchFilterModel>? = null) {
        exportProfilesWithHttpInfo(locale = locale, groupId = groupId, query = query, searchFilters = searchFilters)
    }

    @Throws(RestClientResponseException::class)
    fun exportProfilesWithHttpInfo(locale: kotlin.String, groupId: kotlin.String? = null, query: kotlin.String? = null, searchFilters: kotlin.collections.List<SearchFilterModel>? = null): ResponseEntity<Unit> {
        // Same arguments and defaults as the plain method, with the ResponseEntity<Unit> returned
        // so the status and headers stay readable.
        val localVariableConfig = exportProfilesRequestConfig(locale = locale, groupId = groupId, query = query, searchFilters = searchFilters)

        return request<Unit, Unit>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation exportProfiles
     */
    fun exportProfilesRequestConfig(locale: kotlin.String, groupId: kotlin.String? = null, query: kotlin.String? = null, searchFilters: kotlin.collections.List<SearchFilterModel>? = null): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        // locale is the only required query parameter and is always written. The three optional
        // ones are added only when they are non-null. For example, locale "de", groupId null and
        // query "x" give the map locale=[de], query=[x].
        localVariableQuery["locale"] = listOf(locale.toString())
        if (groupId != null) {
            localVariableQuery["groupId"] = listOf(groupId.toString())
        }
        if (query != null) {
            localVariableQuery["query"] = listOf(query.toString())
        }
        if (searchFilters != null) {
            // The filter list goes through toMultiValue with the format label "multi". A non-null
            // empty list still puts a searchFilters key into the map, holding whatever
            // toMultiValue returns for no items.
            localVariableQuery["searchFilters"] = toMultiValue(searchFilters.toList(), "multi")
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/api/profiles/export",
            pathParams = mutableMapOf(),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Posts a set of strings as the JSON body and returns a map from string keys to AbsenceDto,
     * decoded from the response. An empty set is still sent as a body, and an empty response body
     * throws NullPointerException.
     */
    @Throws(RestClientResponseException::class)
    fun getAbsenceInformation(requestBody: kotlin.collections.Set<kotlin.String>): kotlin.collections.Map<kotlin.String, AbsenceDto> {
        val localVariableData = getAbsenceInformationWithHttpInfo(requestBody = requestBody)
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun getAbsenceInformationWithHttpInfo(requestBody: kotlin.collections.Set<kotlin.String>): ResponseEntity<kotlin.collections.Map<kotlin.String, AbsenceDto>> {
        val localVariableConfig = getAbsenceInformationRequestConfig(requestBody = requestBody)

        // The request type is the Set itself, so the config's body type and this call's first type
        // argument have to stay identical.
        return request<kotlin.collections.Set<kotlin.String>, kotlin.collections.Map<kotlin.String, AbsenceDto>>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getAbsenceInformation
     */
    fun getAbsenceInformationRequestConfig(requestBody: kotlin.collections.Set<kotlin.String>): RequestConfig<kotlin.collections.Set<kotlin.String>> {
        // The set travels in the body, so this config sets Content-Type, as the other
        // body-carrying operations do.
        val localVariableBody = requestBody
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Content-Type"] = "application/json"

        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<kotlin.collections.Set<kotlin.String>>(
            method = RequestMethod.POST,
            path = "/api/profiles/absence",
            pathParams = mutableMapOf(),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Single-profile counterpart of getAbsenceInformation: a GET with profileId in the path and no
     * body. It throws NullPointerException if the response body is empty.
     */
    @Throws(RestClientResponseException::class)
    fun getAbsenceInformationForProfile(profileId: kotlin.String): AbsenceDto {
        val localVariableData = getAbsenceInformationForProfileWithHttpInfo(profileId = profileId)
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun getAbsenceInformationForProfileWithHttpInfo(profileId: kotlin.String): ResponseEntity<AbsenceDto> {
        val localVariableConfig = getAbsenceInformationForProfileRequestConfig(profileId = profileId)

        // Unit is the request body type because this GET sends no body.
        return request<Unit, AbsenceDto>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getAbsenceInformationForProfile
     */
    fun getAbsenceInformationForProfileRequestConfig(profileId: kotlin.String): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/api/profiles/{profileId}/absence",
            pathParams = mutableMapOf("profileId" to profileId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * The defaults offset 0 and limit 50 apply only when an argument is left out. Passing null
     * explicitly removes that parameter from the query. For example, getBirthdayProfiles(date)
     * sends currentDate, offset=0 and limit=50, while getBirthdayProfiles(date, null, null) sends
     * currentDate alone.
     */
    @Throws(RestClientResponseException::class)
    fun getBirthdayProfiles(currentDate: java.time.LocalDate, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50): PagedResultBirthdayProfile {
        val localVariableData = getBirthdayProfilesWithHttpInfo(currentDate = currentDate, offset = offset, limit = limit)
        // The body is asserted non-null, so a page object is always returned or an exception is
        // thrown.
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun getBirthdayProfilesWithHttpInfo(currentDate: java.time.LocalDate, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50): ResponseEntity<PagedResultBirthdayProfile> {
        val localVariableConfig = getBirthdayProfilesRequestConfig(currentDate = currentDate, offset = offset, limit = limit)

        return request<Unit, PagedResultBirthdayProfile>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getBirthdayProfiles
     */
    fun getBirthdayProfilesRequestConfig(currentDate: java.time.LocalDate, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        // currentDate is formatted by the shared parseDateToQueryString helper rather than by
        // toString. Every date query value in this client therefore follows that helper's format.
        localVariableQuery["currentDate"] = listOf(parseDateToQueryString(currentDate))
        // The Int values become query strings through toString. Negative or zero values pass
        // through unchecked, for example offset -1 gives offset=-1.
        if (offset != null) {
            localVariableQuery["offset"] = listOf(offset.toString())
        }
        if (limit != null) {
            localVariableQuery["limit"] = listOf(limit.toString())
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/api/profiles/birthdayList",
            pathParams = mutableMapOf(),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Fetches one Profile by id with a GET on the profile path. It throws NullPointerException if
     * the response body is empty.
     */
    @Throws(RestClientResponseException::class)
    fun getProfile(profileId: kotlin.String): Profile {
        val localVariableData = getProfileWithHttpInfo(profileId = profileId)
        // This is the same non-null body assertion used by every value-returning plain method in
        // this class.
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun getProfileWithHttpInfo(profileId: kotlin.String): ResponseEntity<Profile> {
        val localVariableConfig = getProfileRequestConfig(profileId = profileId)

        return request<Unit, Profile>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getProfile
     */
    fun getProfileRequestConfig(profileId: kotlin.String): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/api/profiles/{profileId}",
            pathParams = mutableMapOf("profileId" to profileId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Returns the groups of one profile, decoded into a Set of UserGroup from a GET on the groups
     * sub-path.
     */
    @Throws(RestClientResponseException::class)
    fun getProfileGroups(profileId: kotlin.String): kotlin.collections.Set<UserGroup> {
        val localVariableData = getProfileGroupsWithHttpInfo(profileId = profileId)
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun getProfileGroupsWithHttpInfo(profileId: kotlin.String): ResponseEntity<kotlin.collections.Set<UserGroup>> {
        val localVariableConfig = getProfileGroupsRequestConfig(profileId = profileId)

        // The response type argument Set<UserGroup> decides the collection type the body is
        // decoded into.
        return request<Unit, kotlin.collections.Set<UserGroup>>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getProfileGroups
     */
    fun getProfileGroupsRequestConfig(profileId: kotlin.String): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/api/profiles/{profileId}/groups",
            pathParams = mutableMapOf("profileId" to profileId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * A GET on /api/profiles where all four parameters are optional. searchProfiles uses the same
     * path with POST and a body.
     */
    @Throws(RestClientResponseException::class)
    fun getProfiles(query: kotlin.String? = null, contextGroupId: kotlin.String? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50): PagedResultProfileSearchResult {
        val localVariableData = getProfilesWithHttpInfo(query = query, contextGroupId = contextGroupId, offset = offset, limit = limit)
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun getProfilesWithHttpInfo(query: kotlin.String? = null, contextGroupId: kotlin.String? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50): ResponseEntity<PagedResultProfileSearchResult> {
        // The arguments are passed on by name, so the defaults are applied at whichever layer the
        // caller enters. Calling this layer directly with nulls also drops those parameters.
        val localVariableConfig = getProfilesRequestConfig(query = query, contextGroupId = contextGroupId, offset = offset, limit = limit)

        return request<Unit, PagedResultProfileSearchResult>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getProfiles
     */
    fun getProfilesRequestConfig(query: kotlin.String? = null, contextGroupId: kotlin.String? = null, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        // Each parameter is written only when it is non-null. With every default left in place,
        // the map holds only offset=[0] and limit=[50], and query and contextGroupId are absent.
        if (query != null) {
            localVariableQuery["query"] = listOf(query.toString())
        }
        if (contextGroupId != null) {
            localVariableQuery["contextGroupId"] = listOf(contextGroupId.toString())
        }
        if (offset != null) {
            localVariableQuery["offset"] = listOf(offset.toString())
        }
        if (limit != null) {
            localVariableQuery["limit"] = listOf(limit.toString())
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/api/profiles",
            pathParams = mutableMapOf(),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Takes no arguments. It fetches the list of ProfileAttributeSearchConfigurationDto from the
     * search configuration path and throws NullPointerException on an empty body.
     */
    @Throws(RestClientResponseException::class)
    fun getSearchConfiguration(): kotlin.collections.List<ProfileAttributeSearchConfigurationDto> {
        val localVariableData = getSearchConfigurationWithHttpInfo()
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun getSearchConfigurationWithHttpInfo(): ResponseEntity<kotlin.collections.List<ProfileAttributeSearchConfigurationDto>> {
        val localVariableConfig = getSearchConfigurationRequestConfig()

        // The response is decoded into a List, so the order is kept as the server sends it.
        return request<Unit, kotlin.collections.List<ProfileAttributeSearchConfigurationDto>>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation getSearchConfiguration
     */
    fun getSearchConfigurationRequestConfig(): RequestConfig<Unit> {
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.GET,
            path = "/api/profiles/searchConfig",
            pathParams = mutableMapOf(),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * A POST on the reminder path with no body. Like deleteBirthdayReminderForProfile, it returns
     * nothing and reports failure only through exceptions.
     */
    @Throws(RestClientResponseException::class)
    fun saveBirthdayReminderForProfile(reminderProfileId: kotlin.String) {
        saveBirthdayReminderForProfileWithHttpInfo(reminderProfileId = reminderProfileId)
    }

    @Throws(RestClientResponseException::class)
    fun saveBirthdayReminderForProfileWithHttpInfo(reminderProfileId: kotlin.String): ResponseEntity<Unit> {
        val localVariableConfig = saveBirthdayReminderForProfileRequestConfig(reminderProfileId = reminderProfileId)

        return request<Unit, Unit>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation saveBirthdayReminderForProfile
     */
    fun saveBirthdayReminderForProfileRequestConfig(reminderProfileId: kotlin.String): RequestConfig<Unit> {
        // No body is sent, so only Accept is set; unlike the other POST configs, this one has no
        // Content-Type.
        val localVariableBody = null
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        localVariableHeaders["Accept"] = "application/json"

        return RequestConfig<Unit>(
            method = RequestMethod.POST,
            path = "/api/profiles/birthdayList/reminder/{reminderProfileId}",
            pathParams = mutableMapOf("reminderProfileId" to reminderProfileId),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Paging and the context group go into the query string, while the optional ProfileSearchModel
     * goes into the POST body. offset and limit follow the same rule as elsewhere: the defaults
     * apply when omitted, and an explicit null drops them.
     */
    @Throws(RestClientResponseException::class)
    fun searchProfiles(offset: kotlin.Int? = 0, limit: kotlin.Int? = 50, contextGroupId: kotlin.String? = null, profileSearchModel: ProfileSearchModel? = null): PagedResultModelProfileSearchResult {
        val localVariableData = searchProfilesWithHttpInfo(offset = offset, limit = limit, contextGroupId = contextGroupId, profileSearchModel = profileSearchModel)
        return localVariableData.body!!
    }

    @Throws(RestClientResponseException::class)
    fun searchProfilesWithHttpInfo(offset: kotlin.Int? = 0, limit: kotlin.Int? = 50, contextGroupId: kotlin.String? = null, profileSearchModel: ProfileSearchModel? = null): ResponseEntity<PagedResultModelProfileSearchResult> {
        val localVariableConfig = searchProfilesRequestConfig(offset = offset, limit = limit, contextGroupId = contextGroupId, profileSearchModel = profileSearchModel)

        // The request type is the nullable ProfileSearchModel?, so the config can carry a null
        // body on a POST. How a null body is sent is decided inside request.
        return request<ProfileSearchModel?, PagedResultModelProfileSearchResult>(
            localVariableConfig
        )
    }

    /**
     * To obtain the request config of the operation searchProfiles
     */
    fun searchProfilesRequestConfig(offset: kotlin.Int? = 0, limit: kotlin.Int? = 50, contextGroupId: kotlin.String? = null, profileSearchModel: ProfileSearchModel? = null): RequestConfig<ProfileSearchModel?> {
        // profileSearchModel is passed through as it is and may be null.
        val localVariableBody = profileSearchModel
        val localVariableQuery: MultiValueMap<String, String> = mutableMapOf()
        // For example, offset 100, limit 25 and contextGroupId null give the query offset=[100],
        // limit=[25].
        if (offset != null) {
            localVariableQuery["offset"] = listOf(offset.toString())
        }
        if (limit != null) {
            localVariableQuery["limit"] = listOf(limit.toString())
        }
        if (contextGroupId != null) {
            localVariableQuery["contextGroupId"] = listOf(contextGroupId.toString())
        }
        val localVariableHeaders: MutableMap<String, String> = mutableMapOf()
        // Content-Type is set here even when profileSearchModel is null.
        localVariableHeaders["Content-Type"] = "application/json"

        localVariableHeaders["Accept"] = "application/json"

        // The path equals getProfiles' path; the POST method is what sends this call to the search
        // operation instead.
        return RequestConfig<ProfileSearchModel?>(
            method = RequestMethod.POST,
            path = "/api/profiles",
            pathParams = mutableMapOf(),
            query = localVariableQuery,
            headers = localVariableHeaders,
            requiresAuthentication = true,
            body = localVariableBody
        )
    }

    /**
     * Builds a RestClient whose base URL serves as the base for the relative paths above. It
     * registers Spring's default message converters and then sets the JSON converter to a Jackson
     * converter built on Serializer.jacksonObjectMapper, so JSON bodies are read and written with
     * that shared mapper.
     */
    constructor(baseUrl: String) : this(
        RestClient.builder().baseUrl(baseUrl).configureMessageConverters { it.registerDefaults().withJsonConverter(
            JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper)
        ) }.build()
    )
}
