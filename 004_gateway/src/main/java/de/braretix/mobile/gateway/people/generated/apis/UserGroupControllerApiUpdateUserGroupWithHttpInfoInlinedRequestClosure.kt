/*
 * Declares Unit as the expected response type through a ParameterizedTypeReference subclass.
 */
package de.braretix.mobile.gateway.people.generated.apis

import org.springframework.core.ParameterizedTypeReference

class UserGroupControllerApiUpdateUserGroupWithHttpInfoInlinedRequestClosure : ParameterizedTypeReference<Unit>()
