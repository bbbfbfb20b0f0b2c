package de.braretix.search.shared

import de.braretix.search.shared.model.SearchResponse
import org.springframework.core.ParameterizedTypeReference

/**
 * Subclassing keeps the generic type argument at runtime so the response body can be read as SearchResponse.
 */
class SearchServiceInternalConnectorSearchInlinedBodyToMonoClosure : ParameterizedTypeReference<SearchResponse>()
