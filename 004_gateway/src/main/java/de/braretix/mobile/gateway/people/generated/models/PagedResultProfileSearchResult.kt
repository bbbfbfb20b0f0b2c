/*
 * Carries one page of ProfileSearchResult rows that Jackson reads from or writes to JSON, with
 * offset, totalCount and a facets map of string lists.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each JSON key sits on both the parameter and the getter, so reading and writing use the same
 * names.
 */
data class PagedResultProfileSearchResult(
    @param:JsonProperty(value = "facets", required = false) @get:JsonProperty(value = "facets", required = false) val facets: Map<String, List<String>>,
    @param:JsonProperty(value = "offset", required = false) @get:JsonProperty(value = "offset", required = false) val offset: Long,
    @param:JsonProperty(value = "rows", required = false) @get:JsonProperty(value = "rows", required = false) val rows: List<ProfileSearchResult>,
    @param:JsonProperty(value = "totalCount", required = false) @get:JsonProperty(value = "totalCount", required = false) val totalCount: Long,
)
