/*
 * Captures String as a reusable ParameterizedTypeReference type token for Spring.
 */
package de.braretix.mobile.gateway.wiki.service

import org.springframework.core.ParameterizedTypeReference

class WikiApiGatewayServiceExecuteInlinedExecuteGraphqlOperationClosure1x1x1 : ParameterizedTypeReference<String>()
