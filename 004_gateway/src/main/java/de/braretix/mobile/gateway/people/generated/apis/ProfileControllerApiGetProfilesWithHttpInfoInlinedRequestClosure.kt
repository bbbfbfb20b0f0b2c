/*
 * Subclasses ParameterizedTypeReference so that PagedResultProfileSearchResult is kept as a
 * response type that Spring can resolve when reading a body.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.PagedResultProfileSearchResult

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiGetProfilesWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<PagedResultProfileSearchResult>()
