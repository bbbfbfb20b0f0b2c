/*
 * Anonymous-style type token that keeps ArticleDto available at runtime for decoding a Spring
 * response body.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.models.ArticleDto
import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiCopyArticleWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<ArticleDto>()
