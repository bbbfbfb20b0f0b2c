/*
 * Subclasses ParameterizedTypeReference so that PagedResultBirthdayProfile is kept as a response
 * type that Spring can resolve when reading a body.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.PagedResultBirthdayProfile

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiGetBirthdayProfilesWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<PagedResultBirthdayProfile>()
