/*
 * Subclasses ParameterizedTypeReference to keep the generic type
 * List<ProfileAttributeSearchConfigurationDto> available at runtime, which type erasure would
 * otherwise lose.
 */
package de.braretix.mobile.gateway.people.generated.apis

import de.braretix.mobile.gateway.people.generated.models.ProfileAttributeSearchConfigurationDto

import org.springframework.core.ParameterizedTypeReference

class ProfileControllerApiGetSearchConfigurationWithHttpInfoInlinedRequestClosure :
    ParameterizedTypeReference<List<ProfileAttributeSearchConfigurationDto>>()
