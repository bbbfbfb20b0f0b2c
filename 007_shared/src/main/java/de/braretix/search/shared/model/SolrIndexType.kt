package de.braretix.search.shared.model

/**
 * How an index instruction is applied: metadata only, full document, content only, or a reindex of whole types.
 */
enum class SolrIndexType {
    METADATA,
    FULL,
    CONTENT,
    /**
     * Carries no id; the handler queues one FULL instruction per id of the types.
     */
    REINDEX,
}
