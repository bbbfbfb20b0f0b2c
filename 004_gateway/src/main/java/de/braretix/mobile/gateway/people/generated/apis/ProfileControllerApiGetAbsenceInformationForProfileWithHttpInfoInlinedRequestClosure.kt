/*
 * Subclasses ParameterizedTypeReference so that AbsenceDto is kept as a concrete response type
 * that survives type erasure at runtime.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.AbsenceDto

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiGetAbsenceInformationForProfileWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<AbsenceDto>()
