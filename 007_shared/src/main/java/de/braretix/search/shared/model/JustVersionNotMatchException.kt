package de.braretix.search.shared.model

/**
 * Thrown when the version of the search service differs from the version of the indexing service.
 */
class JustVersionNotMatchException(message: String) : RuntimeException(message)
