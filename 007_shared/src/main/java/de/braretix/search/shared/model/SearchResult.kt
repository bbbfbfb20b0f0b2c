package de.braretix.search.shared.model

/**
 * One hit; [highlightedFields] hold the matching parts of fields (e.g. "name_substring").
 */
data class SearchResult(
    val id: SearchableId,
    val name: String,
    val app: JustApp,
    val type: SearchType,
    val additionalFields: Map<String, List<String>> = emptyMap(),
    val highlightedFields: Map<String, List<String>> = emptyMap(),
)
