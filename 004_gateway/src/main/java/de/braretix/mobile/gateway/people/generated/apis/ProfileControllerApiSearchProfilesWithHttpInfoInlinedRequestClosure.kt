/*
 * Subclasses ParameterizedTypeReference so that PagedResultModelProfileSearchResult is kept as a
 * response type that Spring can resolve at runtime.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.PagedResultModelProfileSearchResult

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiSearchProfilesWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<PagedResultModelProfileSearchResult>()
