/*
 * Subclassing ParameterizedTypeReference records WikiDto at runtime, so a Spring client can decode
 * the response body into it.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.models.WikiDto
import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiUpdateApprovalProcessSettingsWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<WikiDto>()
