package de.braretix.search.shared

import org.springframework.core.ParameterizedTypeReference

/**
 * Subclassing keeps the generic type argument at runtime so the response body can be read as String.
 */
class SearchServiceInternalConnectorGetVersionInlinedBodyToMonoClosure : ParameterizedTypeReference<String>()
