/*
 * Subclassing ParameterizedTypeReference records ArticleUpdateResultDto as the target type, so a
 * Spring client can deserialize the response into it.
 */
package de.braretix.mobile.gateway.wiki.generated.apis

import de.braretix.mobile.gateway.wiki.generated.models.ArticleUpdateResultDto
import org.springframework.core.ParameterizedTypeReference

class WikiControllerApiRequestApprovalForNewArticleWithHttpInfoInlinedRequestClosure: ParameterizedTypeReference<ArticleUpdateResultDto>()
