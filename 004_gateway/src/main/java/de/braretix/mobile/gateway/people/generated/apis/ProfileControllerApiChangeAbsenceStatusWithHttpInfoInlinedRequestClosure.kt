/*
 * Subclasses ParameterizedTypeReference to fix AbsenceDto as a response type that Spring can
 * resolve at runtime.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.AbsenceDto

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiChangeAbsenceStatusWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<AbsenceDto>()
