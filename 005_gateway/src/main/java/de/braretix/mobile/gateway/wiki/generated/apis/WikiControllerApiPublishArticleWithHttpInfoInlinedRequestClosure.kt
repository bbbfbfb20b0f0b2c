/*
 * Type token that preserves ArticleUpdateResultDto at runtime, so a Spring client can decode the
 * response body into it.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.models.ArticleUpdateResultDto
import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiPublishArticleWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<ArticleUpdateResultDto>()
