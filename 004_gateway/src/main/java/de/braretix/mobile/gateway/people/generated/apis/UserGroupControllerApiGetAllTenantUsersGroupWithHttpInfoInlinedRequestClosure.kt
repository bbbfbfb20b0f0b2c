/*
 * Describes UserGroupDto as the expected response body type, taken from the declared supertype
 * argument.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.UserGroupDto
import org.springframework.core.ParameterizedTypeReference

class UserGroupControllerApiGetAllTenantUsersGroupWithHttpInfoInlinedRequestClosure : ParameterizedTypeReference<UserGroupDto>()
