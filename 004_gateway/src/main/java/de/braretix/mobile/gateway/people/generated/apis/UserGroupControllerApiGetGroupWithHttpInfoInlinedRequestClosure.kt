/*
 * Makes UserGroupDetails the deserialization target, read from this subclass's generic supertype
 * declaration.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.UserGroupDetails
import org.springframework.core.ParameterizedTypeReference

class UserGroupControllerApiGetGroupWithHttpInfoInlinedRequestClosure : ParameterizedTypeReference<UserGroupDetails>()
