/*
 * Wraps one page of UserGroupDto rows for Jackson, plus offset, totalCount and facets, a map from
 * each string key to a list of strings.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Parameter and getter carry the same JsonProperty, so incoming and outgoing JSON use the same
 * field names.
 */
data class PagedResultUserGroupDto(
    @param:JsonProperty(value = "facets", required = false) @get:JsonProperty(value = "facets", required = false) val facets: Map<String, List<String>>,
    @param:JsonProperty(value = "offset", required = false) @get:JsonProperty(value = "offset", required = false) val offset: Long,
    @param:JsonProperty(value = "rows", required = false) @get:JsonProperty(value = "rows", required = false) val rows: List<UserGroupDto>,
    @param:JsonProperty(value = "totalCount", required = false) @get:JsonProperty(value = "totalCount", required = false) val totalCount: Long,
)
