/*
 * Subclasses ParameterizedTypeReference to keep the full generic type Map<String, AbsenceDto>,
 * which erasure would otherwise lose, available at runtime.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.AbsenceDto

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiGetAbsenceInformationWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<Map<String, AbsenceDto>>()
