package de.braretix.search.shared.model

/**
 * A document sent to the search service; [indexType] tells the search service how to apply it.
 */
interface JustSocialSolrDocument {
    val id: SearchableId
    /**
     * A fixed value per class, e.g. "contentUpdate" for content-only updates.
     */
    val indexType: String
}
