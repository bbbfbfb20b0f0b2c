/*
 * Subclasses ParameterizedTypeReference to keep the generic type Set<UserGroup> readable at
 * runtime despite type erasure.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.UserGroup

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiGetProfileGroupsWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<Set<UserGroup>>()
