/*
 * Carries PagedResultUserGroupDto as the type argument that ParameterizedTypeReference reads back
 * from this class's generic superclass.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.PagedResultUserGroupDto
import org.springframework.core.ParameterizedTypeReference

class UserGroupControllerApiGetAllGroupsWithHttpInfoInlinedRequestClosure : ParameterizedTypeReference<PagedResultUserGroupDto>()
