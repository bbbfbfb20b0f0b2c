/*
 * Type token that makes a Spring client decode the body as String.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiRejectApprovalRequestWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<String>()
