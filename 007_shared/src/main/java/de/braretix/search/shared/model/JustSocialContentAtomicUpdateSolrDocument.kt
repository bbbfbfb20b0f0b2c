package de.braretix.search.shared.model

/**
 * Use this for partial updates of the content only; all other fields of the indexed document stay.
 */
data class JustSocialContentAtomicUpdateSolrDocument(
    override val id: SearchableId,
    val content: String?,
) : JustSocialSolrDocument {

    override val indexType: String
        get() = INDEX_TYPE

    companion object {
        /**
         * Sent as indexType; the search service picks a content-only update by it.
         */
        const val INDEX_TYPE = "contentUpdate"
    }
}
