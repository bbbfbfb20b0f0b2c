/*
 * Subclassing keeps the full Set<ProfileDto> type at runtime, which a plain class literal would
 * erase to Set.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.models.ProfileDto
import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiGetWikiApproversWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<Set<ProfileDto>>()
