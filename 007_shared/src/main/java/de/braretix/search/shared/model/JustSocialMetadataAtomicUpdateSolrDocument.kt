/*
 * Holds only the metadata fields of an indexed item, with each optional field defaulting to null
 * or an empty map and nameSort defaulting to name. When content must change as well,
 * toFullUpdateSolrDocument builds the full document from these same values.
 */
package de.braretix.search.shared.model

import java.time.Instant

// used for partial update if only metadata fields (like file name or author) need to be updated
// JustSocialFullUpdateSolrDocument has to be used when contents need to be updated
data class JustSocialMetadataAtomicUpdateSolrDocument(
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
    val parentId: SearchableId? = null,
    val tags: List<String>? = null,
    val searchableFields: Map<String, List<String>> = emptyMap(),
    val additionalFields: Map<String, List<String>> = emptyMap(),
) : JustSocialSolrDocument {

    /**
     * The same constant is returned for every instance, whatever the field values.
     */
    override val indexType: String
        get() = INDEX_TYPE

    /**
     * Copies each field one to one and adds only content, which may be null; nameSort is copied as
     * stored, so it keeps the value fixed at construction rather than being recomputed from name.
     */
    fun toFullUpdateSolrDocument(
        content: String?,
    ) = JustSocialFullUpdateSolrDocument(
        id = id,
        name = name,
        app = app,
        type = type,
        modifiedDate = modifiedDate,
        publicationDate = publicationDate,
        tenantId = tenantId,
        visibleByParentId = visibleByParentId,
        visibleForRoles = visibleForRoles,
        restrictedVisibleByParentId = restrictedVisibleByParentId,
        restrictedVisibleForRoles = restrictedVisibleForRoles,
        nameSort = nameSort,
        content = content,
        parentId = parentId,
        tags = tags,
        searchableFields = searchableFields,
        additionalFields = additionalFields
    )

    companion object {
        const val INDEX_TYPE = "metadataUpdate"
    }
}
