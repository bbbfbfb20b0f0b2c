/*
 * Type token that tells a Spring client to read the response as String.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiAcceptApprovalRequestWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<String>()
