package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.infrastructure.ApiClient
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestConfig
import de.braretix.mobile.gateway.people.generated.infrastructure.RequestMethod
import de.braretix.mobile.gateway.people.generated.infrastructure.Serializer
import de.braretix.mobile.gateway.people.generated.models.GroupEditMembersModel
import de.braretix.mobile.gateway.people.generated.models.PagedResultModelProfile
import de.braretix.mobile.gateway.people.generated.models.PagedResultProfile
import de.braretix.mobile.gateway.people.generated.models.PagedResultUserGroupDto
import de.braretix.mobile.gateway.people.generated.models.PermissionDetails
import de.braretix.mobile.gateway.people.generated.models.ProfileSearchModel
import de.braretix.mobile.gateway.people.generated.models.UserGroupDetails
import de.braretix.mobile.gateway.people.generated.models.UserGroupDto
import de.braretix.mobile.gateway.people.generated.models.UserGroupNameModel

import org.springframework.http.ResponseEntity
import org.springframework.http.converter.json.JacksonJsonHttpMessageConverter
import org.springframework.web.client.RestClient
import org.springframework.web.client.RestClientResponseException

/**
 * Client for the user group endpoints under /api/usergroups. Each operation comes in three forms:
 * a plain call that returns the body, a WithHttpInfo call that returns the whole ResponseEntity,
 * and a RequestConfig builder that only describes the request and sends nothing.
 */
class UserGroupControllerApi(client: RestClient) : ApiClient(client) {
    constructor(baseUrl: String) : this(
        RestClient.builder()
            .baseUrl(baseUrl)
            .configureMessageConverters {
                // Keep the defaults and replace only the JSON converter, so request and response
                // bodies go through the mapper from Serializer. Models then read and write the
                // same way here as elsewhere in this client.
                it.registerDefaults()
                  .withJsonConverter(JacksonJsonHttpMessageConverter(Serializer.jacksonObjectMapper))
            }
            .build())

    /**
     * Create a new User Group
     * 
     * @param userGroupNameModel The name of the new User Group to create 
     * @return UserGroupDetails
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun createGroup(userGroupNameModel: UserGroupNameModel) : UserGroupDetails {
        // The !! turns a response without a body into a NullPointerException. Error statuses never
        // get here, because retrieve() raises a RestClientResponseException for them first.
        return createGroupWithHttpInfo(userGroupNameModel).body!!
    }

    /**
     * Create a new User Group
     * 
     * @param userGroupNameModel The name of the new User Group to create 
     * @return ResponseEntity&lt;UserGroupDetails&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun createGroupWithHttpInfo(userGroupNameModel: UserGroupNameModel) : ResponseEntity<UserGroupDetails> {
        val localVariableConfig = createGroupRequestConfig(userGroupNameModel = userGroupNameModel)
        // The config is built first, then passed through defaults and prepare, and only then sent.
        // Any change to the headers, query or path params has to be made in the RequestConfig
        // builder for it to reach the wire.
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<UserGroupDetails>(UserGroupControllerApiCreateGroupWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation createGroup
     *
     * @param userGroupNameModel The name of the new User Group to create 
     * @return RequestConfig
     */
    fun createGroupRequestConfig(userGroupNameModel: UserGroupNameModel) : RequestConfig<UserGroupNameModel> {
        val localVariableBody = userGroupNameModel
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        // This is a POST with a JSON body and no path params, so the request goes to
        // /api/usergroups exactly as written.
        return RequestConfig(RequestMethod.POST, "/api/usergroups", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Delete a User Group, with the given id
     * 
     * @param groupId The id of the group to delete 
     * @return kotlin.Unit
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun deleteUserGroup(groupId: kotlin.String) : kotlin.Unit {
        // The ResponseEntity is dropped, so the caller learns only whether the call returned
        // normally or threw.
        deleteUserGroupWithHttpInfo(groupId = groupId)
    }

    /**
     * Delete a User Group, with the given id
     * 
     * @param groupId The id of the group to delete 
     * @return ResponseEntity&lt;Unit&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun deleteUserGroupWithHttpInfo(groupId: kotlin.String) : ResponseEntity<kotlin.Unit> {
        // Callers that need the status or headers of the delete should call this rather than
        // deleteUserGroup.
        val localVariableConfig = deleteUserGroupRequestConfig(groupId = groupId)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<kotlin.Unit>(UserGroupControllerApiDeleteUserGroupWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation deleteUserGroup
     *
     * @param groupId The id of the group to delete 
     * @return RequestConfig
     */
    fun deleteUserGroupRequestConfig(groupId: kotlin.String) : RequestConfig<kotlin.Unit> {
        // There is no request body here, which is why the config is typed RequestConfig<Unit>.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"
        // The key "groupId" must match the {groupId} placeholder in the path below. If either is
        // renamed without the other, the placeholder is left unfilled.
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        // DELETE sends only an Accept header. No Content-Type is set because there is no body.
        return RequestConfig(RequestMethod.DELETE, "/api/usergroups/{groupId}", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Filter over profiles of the members of all user groups
     * Returns all members of the tenant
     * @param profileSearchModel Filter
     * @param offset offset of the page (optional, default to 0)
     * @param limit limit of elements contained in the page (optional, default to 50)
     * @return PagedResultModelProfile
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun filterUserGroupMembers(profileSearchModel: ProfileSearchModel, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : PagedResultModelProfile {
        // Same body!! rule as createGroup: an empty response body throws instead of returning
        // null.
        return filterUserGroupMembersWithHttpInfo(profileSearchModel = profileSearchModel, offset = offset, limit = limit).body!!
    }

    /**
     * Filter over profiles of the members of all user groups
     * Returns all members of the tenant
     * @param profileSearchModel Filter
     * @param offset offset of the page (optional, default to 0)
     * @param limit limit of elements contained in the page (optional, default to 50)
     * @return ResponseEntity&lt;PagedResultModelProfile&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun filterUserGroupMembersWithHttpInfo(profileSearchModel: ProfileSearchModel, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : ResponseEntity<PagedResultModelProfile> {
        // The filter travels in the body, while offset and limit travel as query params.
        val localVariableConfig = filterUserGroupMembersRequestConfig(profileSearchModel = profileSearchModel, offset = offset, limit = limit)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PagedResultModelProfile>(UserGroupControllerApiFilterUserGroupMembersWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation filterUserGroupMembers
     *
     * @param profileSearchModel Filter 
     * @param offset offset of the page (optional, default to 0)
     * @param limit limit of elements contained in the page (optional, default to 50)
     * @return RequestConfig
     */
    fun filterUserGroupMembersRequestConfig(profileSearchModel: ProfileSearchModel, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : RequestConfig<ProfileSearchModel> {
        // The filter model becomes the JSON body, which is why this read operation uses POST
        // rather than GET.
        val localVariableBody = profileSearchModel
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A param is left out only when the caller passes null explicitly. With the
                // default arguments the request carries offset=0&limit=50, so leaving a param to
                // the server's own default needs an explicit null.
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                // Example: limit = 20 becomes the query entry "limit" -> ["20"]. Every value is
                // sent as a one-element list of strings.
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        // This path has no placeholder, so params stays empty. The {groupId} variant of this path
        // is served by filterUserGroupMembersForGroup.
        return RequestConfig(RequestMethod.POST, "/api/usergroups/members", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Filter over profiles of a user group&#39;s members, with the given id
     * Returns all members of a user group with the given id
     * @param groupId The id of the group for which members should be returned 
     * @param profileSearchModel Filter
     * @param offset offset of the page (optional, default to 0)
     * @param limit limit of elements contained in the page (optional, default to 50)
     * @return PagedResultModelProfile
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun filterUserGroupMembersForGroup(groupId: kotlin.String, profileSearchModel: ProfileSearchModel, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : PagedResultModelProfile {
        // Same body!! rule as the other returning calls.
        return filterUserGroupMembersForGroupWithHttpInfo(groupId = groupId, profileSearchModel = profileSearchModel, offset = offset, limit = limit).body!!
    }

    /**
     * Filter over profiles of a user group&#39;s members, with the given id
     * Returns all members of a user group with the given id
     * @param groupId The id of the group for which members should be returned 
     * @param profileSearchModel Filter
     * @param offset offset of the page (optional, default to 0)
     * @param limit limit of elements contained in the page (optional, default to 50)
     * @return ResponseEntity&lt;PagedResultModelProfile&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun filterUserGroupMembersForGroupWithHttpInfo(groupId: kotlin.String, profileSearchModel: ProfileSearchModel, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : ResponseEntity<PagedResultModelProfile> {
        val localVariableConfig = filterUserGroupMembersForGroupRequestConfig(groupId = groupId, profileSearchModel = profileSearchModel, offset = offset, limit = limit)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PagedResultModelProfile>(UserGroupControllerApiFilterUserGroupMembersForGroupWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation filterUserGroupMembersForGroup
     *
     * @param groupId The id of the group for which members should be returned 
     * @param profileSearchModel Filter 
     * @param offset offset of the page (optional, default to 0)
     * @param limit limit of elements contained in the page (optional, default to 50)
     * @return RequestConfig
     */
    fun filterUserGroupMembersForGroupRequestConfig(groupId: kotlin.String, profileSearchModel: ProfileSearchModel, offset: kotlin.Int? = 0, limit: kotlin.Int? = 50) : RequestConfig<ProfileSearchModel> {
        // The body, query and header rules are the same as in filterUserGroupMembersRequestConfig.
        // The only difference is the groupId path param.
        val localVariableBody = profileSearchModel
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A null offset or limit is omitted from the query. The defaults of 0 and 50 are
                // sent as they are.
                if (offset != null) {
                    put("offset", listOf(offset.toString()))
                }
                if (limit != null) {
                    put("limit", listOf(limit.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        // This uses the same path as updateGroupMembers, but POST here filters members and PUT
        // there replaces them.
        return RequestConfig(RequestMethod.POST, "/api/usergroups/{groupId}/members", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Get all groups that can be accessed
     * 
     * @param offset offset of the page
     * @param limit limit of elements contained in the page
     * @param query (optional)
     * @return PagedResultUserGroupDto
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getAllGroups(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : PagedResultUserGroupDto {
        // offset and limit are required here, unlike in the filter calls, and query is optional.
        return getAllGroupsWithHttpInfo(offset = offset, limit = limit, query = query).body!!
    }

    /**
     * Get all groups that can be accessed
     * 
     * @param offset offset of the page
     * @param limit limit of elements contained in the page
     * @param query (optional)
     * @return ResponseEntity&lt;PagedResultUserGroupDto&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getAllGroupsWithHttpInfo(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : ResponseEntity<PagedResultUserGroupDto> {
        val localVariableConfig = getAllGroupsRequestConfig(offset = offset, limit = limit, query = query)
        // The page type is PagedResultUserGroupDto, not one of the profile page types.
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PagedResultUserGroupDto>(UserGroupControllerApiGetAllGroupsWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation getAllGroups
     *
     * @param offset offset of the page 
     * @param limit limit of elements contained in the page 
     * @param query (optional)
     * @return RequestConfig
     */
    fun getAllGroupsRequestConfig(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : RequestConfig<kotlin.Unit> {
        // A GET request with no body, so the config is typed RequestConfig<Unit>.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // A null query is left out entirely, while offset and limit are always sent.
                // Example: offset = 0, limit = 10, query = null gives ?offset=0&limit=10. Setting
                // query to "a" adds query=a.
                if (query != null) {
                    put("query", listOf(query.toString()))
                }
                // offset and limit are non-null Ints, so they need no null check and go out as
                // decimal strings.
                put("offset", listOf(offset.toString()))
                put("limit", listOf(limit.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        return RequestConfig(RequestMethod.GET, "/api/usergroups", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Get the UserGroup containing all users, that are in the same tenant as the issuer
     * 
     * @param mayInteract Boolean parameter, defaults to false (optional)
     * @return UserGroupDto
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getAllTenantUsersGroup(mayInteract: kotlin.Boolean? = false) : UserGroupDto {
        // With the default argument the request carries mayInteract=false. It is not left out.
        return getAllTenantUsersGroupWithHttpInfo(mayInteract = mayInteract).body!!
    }

    /**
     * Get the UserGroup containing all users, that are in the same tenant as the issuer
     * 
     * @param mayInteract Boolean parameter, defaults to false (optional)
     * @return ResponseEntity&lt;UserGroupDto&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getAllTenantUsersGroupWithHttpInfo(mayInteract: kotlin.Boolean? = false) : ResponseEntity<UserGroupDto> {
        // The group is returned as a UserGroupDto, while getGroup returns UserGroupDetails.
        val localVariableConfig = getAllTenantUsersGroupRequestConfig(mayInteract = mayInteract)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<UserGroupDto>(UserGroupControllerApiGetAllTenantUsersGroupWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation getAllTenantUsersGroup
     *
     * @param mayInteract Boolean parameter, defaults to false (optional)
     * @return RequestConfig
     */
    fun getAllTenantUsersGroupRequestConfig(mayInteract: kotlin.Boolean? = false) : RequestConfig<kotlin.Unit> {
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // Boolean.toString gives "true" or "false". Only an explicit null leaves the param
                // out of the request.
                if (mayInteract != null) {
                    put("mayInteract", listOf(mayInteract.toString()))
                }
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        // "/api/usergroups/allUsers" is a fixed path. Here the segment after /api/usergroups/ is
        // literal text, not a groupId.
        return RequestConfig(RequestMethod.GET, "/api/usergroups/allUsers", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Get detailed information for one user group
     * 
     * @param groupId The id of the group to retrieve 
     * @return UserGroupDetails
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getGroup(groupId: kotlin.String) : UserGroupDetails {
        // Same body!! rule as the other returning calls.
        return getGroupWithHttpInfo(groupId = groupId).body!!
    }

    /**
     * Get detailed information for one user group
     * 
     * @param groupId The id of the group to retrieve 
     * @return ResponseEntity&lt;UserGroupDetails&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getGroupWithHttpInfo(groupId: kotlin.String) : ResponseEntity<UserGroupDetails> {
        // The id is substituted into the path through params. It does not go into the query.
        val localVariableConfig = getGroupRequestConfig(groupId = groupId)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<UserGroupDetails>(UserGroupControllerApiGetGroupWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation getGroup
     *
     * @param groupId The id of the group to retrieve 
     * @return RequestConfig
     */
    fun getGroupRequestConfig(groupId: kotlin.String) : RequestConfig<kotlin.Unit> {
        // No body and no query params. The only input is the path param.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        // GET on the same path that deleteUserGroup and updateUserGroup use with other methods.
        return RequestConfig(RequestMethod.GET, "/api/usergroups/{groupId}", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Get all members in all user groups
     * Returns all members of the tenant
     * @param offset offset of the page
     * @param limit limit of elements contained in the page
     * @param query (optional)
     * @return PagedResultProfile
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getUserGroupMembers(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : PagedResultProfile {
        // Same body!! rule as the other returning calls.
        return getUserGroupMembersWithHttpInfo(offset = offset, limit = limit, query = query).body!!
    }

    /**
     * Get all members in all user groups
     * Returns all members of the tenant
     * @param offset offset of the page
     * @param limit limit of elements contained in the page
     * @param query (optional)
     * @return ResponseEntity&lt;PagedResultProfile&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getUserGroupMembersWithHttpInfo(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : ResponseEntity<PagedResultProfile> {
        // The result type is PagedResultProfile, while the POST filter variant returns
        // PagedResultModelProfile.
        val localVariableConfig = getUserGroupMembersRequestConfig(offset = offset, limit = limit, query = query)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PagedResultProfile>(UserGroupControllerApiGetUserGroupMembersWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation getUserGroupMembers
     *
     * @param offset offset of the page 
     * @param limit limit of elements contained in the page 
     * @param query (optional)
     * @return RequestConfig
     */
    fun getUserGroupMembersRequestConfig(offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : RequestConfig<kotlin.Unit> {
        // No request body. The search text goes in the query param "query".
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // The same query rule as getAllGroups applies: query is omitted when null, and
                // offset and limit are always sent.
                if (query != null) {
                    put("query", listOf(query.toString()))
                }
                put("offset", listOf(offset.toString()))
                put("limit", listOf(limit.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>()

        // GET on the same path as the POST in filterUserGroupMembers. The method alone tells the
        // two operations apart.
        return RequestConfig(RequestMethod.GET, "/api/usergroups/members", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Get all members of a user group, with the given id
     * Returns all members of a user group with the given id
     * @param groupId The Id of the Group to retrieve members from 
     * @param offset offset of the page
     * @param limit limit of elements contained in the page
     * @param query (optional)
     * @return PagedResultProfile
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getUserGroupMembersForGroup(groupId: kotlin.String, offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : PagedResultProfile {
        // Same body!! rule as the other returning calls.
        return getUserGroupMembersForGroupWithHttpInfo(groupId = groupId, offset = offset, limit = limit, query = query).body!!
    }

    /**
     * Get all members of a user group, with the given id
     * Returns all members of a user group with the given id
     * @param groupId The Id of the Group to retrieve members from 
     * @param offset offset of the page
     * @param limit limit of elements contained in the page
     * @param query (optional)
     * @return ResponseEntity&lt;PagedResultProfile&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getUserGroupMembersForGroupWithHttpInfo(groupId: kotlin.String, offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : ResponseEntity<PagedResultProfile> {
        val localVariableConfig = getUserGroupMembersForGroupRequestConfig(groupId = groupId, offset = offset, limit = limit, query = query)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PagedResultProfile>(UserGroupControllerApiGetUserGroupMembersForGroupWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation getUserGroupMembersForGroup
     *
     * @param groupId The Id of the Group to retrieve members from 
     * @param offset offset of the page 
     * @param limit limit of elements contained in the page 
     * @param query (optional)
     * @return RequestConfig
     */
    fun getUserGroupMembersForGroupRequestConfig(groupId: kotlin.String, offset: kotlin.Int, limit: kotlin.Int, query: kotlin.String? = null) : RequestConfig<kotlin.Unit> {
        // No body. groupId fills the path, and the paging and search values fill the query.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
            .apply {
                // query is omitted when null. offset and limit always follow it.
                if (query != null) {
                    put("query", listOf(query.toString()))
                }
                put("offset", listOf(offset.toString()))
                put("limit", listOf(limit.toString()))
            }
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        // GET on the same path as the POST filter and the PUT update of members.
        return RequestConfig(RequestMethod.GET, "/api/usergroups/{groupId}/members", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Get the permissions of a user group
     * 
     * @param groupId The Id of the Group to retrieve Permissions from 
     * @return PermissionDetails
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getUserGroupPermissions(groupId: kotlin.String) : PermissionDetails {
        // Same body!! rule as the other returning calls.
        return getUserGroupPermissionsWithHttpInfo(groupId = groupId).body!!
    }

    /**
     * Get the permissions of a user group
     * 
     * @param groupId The Id of the Group to retrieve Permissions from 
     * @return ResponseEntity&lt;PermissionDetails&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun getUserGroupPermissionsWithHttpInfo(groupId: kotlin.String) : ResponseEntity<PermissionDetails> {
        val localVariableConfig = getUserGroupPermissionsRequestConfig(groupId = groupId)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PermissionDetails>(UserGroupControllerApiGetUserGroupPermissionsWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation getUserGroupPermissions
     *
     * @param groupId The Id of the Group to retrieve Permissions from 
     * @return RequestConfig
     */
    fun getUserGroupPermissionsRequestConfig(groupId: kotlin.String) : RequestConfig<kotlin.Unit> {
        // No body and no query. The only input is groupId in the path.
        val localVariableBody = null
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        return RequestConfig(RequestMethod.GET, "/api/usergroups/{groupId}/permissions", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Update the members of an existing User Group of the own tenant
     * 
     * @param groupId The id of the group to update 
     * @param groupEditMembersModel Ids of Users in desired group
     * @return kotlin.Unit
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun updateGroupMembers(groupId: kotlin.String, groupEditMembersModel: GroupEditMembersModel) : kotlin.Unit {
        // The ResponseEntity is dropped, so only a thrown exception signals failure.
        updateGroupMembersWithHttpInfo(groupId = groupId, groupEditMembersModel = groupEditMembersModel)
    }

    /**
     * Update the members of an existing User Group of the own tenant
     * 
     * @param groupId The id of the group to update 
     * @param groupEditMembersModel Ids of Users in desired group
     * @return ResponseEntity&lt;Unit&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun updateGroupMembersWithHttpInfo(groupId: kotlin.String, groupEditMembersModel: GroupEditMembersModel) : ResponseEntity<kotlin.Unit> {
        val localVariableConfig = updateGroupMembersRequestConfig(groupId = groupId, groupEditMembersModel = groupEditMembersModel)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<kotlin.Unit>(UserGroupControllerApiUpdateGroupMembersWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation updateGroupMembers
     *
     * @param groupId The id of the group to update 
     * @param groupEditMembersModel Ids of Users in desired group
     * @return RequestConfig
     */
    fun updateGroupMembersRequestConfig(groupId: kotlin.String, groupEditMembersModel: GroupEditMembersModel) : RequestConfig<GroupEditMembersModel> {
        // The model is sent as the JSON body of a PUT. According to its parameter doc it lists the
        // ids of the users wanted in the group.
        val localVariableBody = groupEditMembersModel
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        // The key "groupId" must match the {groupId} placeholder in the path.
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        return RequestConfig(RequestMethod.PUT, "/api/usergroups/{groupId}/members", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Update the name of an existing User Group of the own tenant
     * 
     * @param groupId The id of the group to update 
     * @param userGroupNameModel The new name of the User Group
     * @return kotlin.Unit
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun updateUserGroup(groupId: kotlin.String, userGroupNameModel: UserGroupNameModel) : kotlin.Unit {
        // The ResponseEntity is dropped, so only a thrown exception signals failure.
        updateUserGroupWithHttpInfo(groupId = groupId, userGroupNameModel = userGroupNameModel)
    }

    /**
     * Update the name of an existing User Group of the own tenant
     * 
     * @param groupId The id of the group to update 
     * @param userGroupNameModel The new name of the User Group
     * @return ResponseEntity&lt;Unit&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun updateUserGroupWithHttpInfo(groupId: kotlin.String, userGroupNameModel: UserGroupNameModel) : ResponseEntity<kotlin.Unit> {
        val localVariableConfig = updateUserGroupRequestConfig(groupId = groupId, userGroupNameModel = userGroupNameModel)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<kotlin.Unit>(UserGroupControllerApiUpdateUserGroupWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation updateUserGroup
     *
     * @param groupId The id of the group to update 
     * @param userGroupNameModel The new name of the User Group
     * @return RequestConfig
     */
    fun updateUserGroupRequestConfig(groupId: kotlin.String, userGroupNameModel: UserGroupNameModel) : RequestConfig<UserGroupNameModel> {
        // Reuses UserGroupNameModel, the same body type that createGroup sends.
        val localVariableBody = userGroupNameModel
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        // PUT on the same path that getGroup reads with GET and deleteUserGroup removes with
        // DELETE.
        return RequestConfig(RequestMethod.PUT, "/api/usergroups/{groupId}", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }

    /**
     * Update the permissions of a user group
     * 
     * @param groupId The Id of the Group to update Permissions of 
     * @param requestBody Permission name, Permission Id
     * @return PermissionDetails
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun updateUserGroupPermissions(groupId: kotlin.String, requestBody: kotlin.collections.Map<kotlin.String, kotlin.String>) : PermissionDetails {
        // Unlike the other PUTs, this one returns a body, and it is unwrapped with !!. An empty
        // response therefore throws.
        return updateUserGroupPermissionsWithHttpInfo(groupId = groupId, requestBody = requestBody).body!!
    }

    /**
     * Update the permissions of a user group
     * 
     * @param groupId The Id of the Group to update Permissions of 
     * @param requestBody Permission name, Permission Id
     * @return ResponseEntity&lt;PermissionDetails&gt;
     */
    @Suppress("UNCHECKED_CAST")
    @Throws(RestClientResponseException::class)
    fun updateUserGroupPermissionsWithHttpInfo(groupId: kotlin.String, requestBody: kotlin.collections.Map<kotlin.String, kotlin.String>) : ResponseEntity<PermissionDetails> {
        val localVariableConfig = updateUserGroupPermissionsRequestConfig(groupId = groupId, requestBody = requestBody)
        return prepare(defaults(localVariableConfig)).retrieve().toEntity<PermissionDetails>(UserGroupControllerApiUpdateUserGroupPermissionsWithHttpInfoInlinedRequestClosure())
    }

    /**
     * To obtain the request config of the operation updateUserGroupPermissions
     *
     * @param groupId The Id of the Group to update Permissions of 
     * @param requestBody Permission name, Permission Id
     * @return RequestConfig
     */
    fun updateUserGroupPermissionsRequestConfig(groupId: kotlin.String, requestBody: kotlin.collections.Map<kotlin.String, kotlin.String>) : RequestConfig<kotlin.collections.Map<kotlin.String, kotlin.String>> {
        // The plain string map is written as a flat JSON object through the Serializer mapper,
        // with one property per entry.
        val localVariableBody = requestBody
        val localVariableQuery = mutableMapOf<String, List<String>>()
        val localVariableHeaders = mutableMapOf<String, String>()
        localVariableHeaders["Content-Type"] = "application/json"
        localVariableHeaders["Accept"] = "application/json"
        val params = mutableMapOf<String, Any>("groupId" to groupId)

        // PUT on the same path that getUserGroupPermissions reads with GET.
        return RequestConfig(RequestMethod.PUT, "/api/usergroups/{groupId}/permissions", localVariableHeaders, params, localVariableQuery, true, localVariableBody)
    }
}
