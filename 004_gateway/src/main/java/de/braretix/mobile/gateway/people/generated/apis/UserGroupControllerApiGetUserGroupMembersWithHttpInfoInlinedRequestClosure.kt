/*
 * Type token for PagedResultProfile; ParameterizedTypeReference resolves it from this class's
 * generic superclass when constructed.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.PagedResultProfile
import org.springframework.core.ParameterizedTypeReference

class UserGroupControllerApiGetUserGroupMembersWithHttpInfoInlinedRequestClosure : ParameterizedTypeReference<PagedResultProfile>()
