/*
 * Names PermissionDetails as the expected body type, captured by ParameterizedTypeReference from
 * this subclass declaration.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.PermissionDetails
import org.springframework.core.ParameterizedTypeReference

class UserGroupControllerApiGetUserGroupPermissionsWithHttpInfoInlinedRequestClosure : ParameterizedTypeReference<PermissionDetails>()
