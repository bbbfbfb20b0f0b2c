/*
 * Holds one page of SearchModel rows for Jackson binding, together with offset, totalCount and
 * facets, which map each key to a list of strings.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Annotating both the constructor parameter and the getter keeps the key names the same in
 * deserialized and serialized JSON.
 */
data class PagedResultSearchModel(
    @param:JsonProperty(value = "facets", required = false) @get:JsonProperty(value = "facets", required = false) val facets: Map<String, List<String>>,
    @param:JsonProperty(value = "offset", required = false) @get:JsonProperty(value = "offset", required = false) val offset: Long,
    @param:JsonProperty(value = "rows", required = false) @get:JsonProperty(value = "rows", required = false) val rows: List<SearchModel>,
    @param:JsonProperty(value = "totalCount", required = false) @get:JsonProperty(value = "totalCount", required = false) val totalCount: Long,
)
