/*
 * Captures kotlin.Unit as a runtime-readable response type through a ParameterizedTypeReference
 * subclass.
 */
package de.braretix.mobile.gateway.people.generated.apis

import kotlin.Unit

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiExportProfilesWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<Unit>()
