package de.braretix.search.shared.model

/**
 * One message of the index queue; [id] is null for [SolrIndexType.REINDEX].
 */
data class SolrIndexInstruction(
    val id: SearchableId?,
    val type: SearchType,
    val indexType: SolrIndexType,
    val tenantId: TenantId? = null,
)
