/*
 * Holds every field of a search document for a full index write and splits it into two
 * atomic-update documents: one with the metadata and one with the id and content. nameSort
 * defaults to name.
 */
package de.braretix.search.shared.model

import java.time.Instant

/**
 * Use this for full updates.
 */
data class JustSocialFullUpdateSolrDocument(
    override val id: SearchableId,
    val name: String,
    val app: JustApp,
    val type: SearchType,
    val modifiedDate: Instant,
    val publicationDate: Instant,
    val tenantId: TenantId? = null,
    val visibleByParentId: SearchableId? = null,
    val visibleForRoles: Set<String>? = null,
    val restrictedVisibleByParentId: SearchableId? = null,
    val restrictedVisibleForRoles: Set<String>? = null,
    val nameSort: String = name,
    val content: String? = null,
    val parentId: SearchableId? = null,
    val tags: List<String>? = null,
    val searchableFields: Map<String, List<String>> = emptyMap(),
    val additionalFields: Map<String, List<String>> = emptyMap(),
) : JustSocialSolrDocument {
    /**
     * This is a getter outside the constructor, so it returns the same constant for every instance
     * and is left out of equals and copy.
     */
    override val indexType: String
        get() {
            return INDEX_TYPE
        }

    companion object {
        const val INDEX_TYPE = "fullIndex"
    }

    /**
     * The arguments are positional and include every field except content, so their order must
     * match that constructor.
     */
    fun toMetadataAtomicUpdateSolrDocument(): JustSocialMetadataAtomicUpdateSolrDocument {
        return JustSocialMetadataAtomicUpdateSolrDocument(
            id, name, app, type, modifiedDate, publicationDate,
            tenantId, visibleByParentId, visibleForRoles, restrictedVisibleByParentId, restrictedVisibleForRoles,
            nameSort, parentId, tags, searchableFields, additionalFields
        )
    }

    /**
     * content may be null here when the full document was built without it.
     */
    fun toContentAtomicUpdateSolrDocument(): JustSocialContentAtomicUpdateSolrDocument {
        return JustSocialContentAtomicUpdateSolrDocument(id, content)
    }
}
