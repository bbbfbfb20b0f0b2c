package de.braretix.search.shared.model

/**
 * A search of the tenant's documents for [q], as seen by the given profile; [from] and [size] page the results.
 */
data class SearchParam(
    val tenantId: TenantId,
    val profileId: ProfileId,
    val q: String,
    val from: Int,
    val size: Int,
    val sortBy: SortBy,
    val sortDirection: SortDirection,
)
