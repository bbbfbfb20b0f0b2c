/*
 * Supplies PagedResultModelProfile as the target body type, readable at runtime because it is
 * fixed in the supertype.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.PagedResultModelProfile
import org.springframework.core.ParameterizedTypeReference

class UserGroupControllerApiFilterUserGroupMembersWithHttpInfoInlinedRequestClosure : ParameterizedTypeReference<PagedResultModelProfile>()
