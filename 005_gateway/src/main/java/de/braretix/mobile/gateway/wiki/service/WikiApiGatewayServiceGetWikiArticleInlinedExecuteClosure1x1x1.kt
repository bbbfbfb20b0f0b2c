package de.braretix.mobile.gateway.wiki.service

import org.springframework.core.ParameterizedTypeReference

/**
 * Helper class for [WebClient] exchange to decode String.
 */
class WikiApiGatewayServiceGetWikiArticleInlinedExecuteClosure1x1x1 : ParameterizedTypeReference<String>()
