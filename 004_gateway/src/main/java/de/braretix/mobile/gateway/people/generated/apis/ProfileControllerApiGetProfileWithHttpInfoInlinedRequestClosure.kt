/*
 * Subclasses ParameterizedTypeReference so that Profile is kept as a response type which Spring
 * can resolve at runtime.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.Profile

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiGetProfileWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<Profile>()
