/*
 * Subclassing ParameterizedTypeReference records ArticleDto at runtime, so a Spring client can
 * decode responses into it.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.models.ArticleDto
import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiArchiveArticleWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<ArticleDto>()
