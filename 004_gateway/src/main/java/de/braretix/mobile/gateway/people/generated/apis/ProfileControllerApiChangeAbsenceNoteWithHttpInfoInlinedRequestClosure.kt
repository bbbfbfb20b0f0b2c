/*
 * Subclasses Spring's ParameterizedTypeReference so that AbsenceDto is kept as a response type
 * that can be read at runtime.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.AbsenceDto

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiChangeAbsenceNoteWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<AbsenceDto>()
