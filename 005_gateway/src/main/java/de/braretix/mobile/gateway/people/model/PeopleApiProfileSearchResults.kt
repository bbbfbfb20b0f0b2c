/*
 * Jackson-decoded page of profile search hits, with an extension that keeps only each hit's
 * profile.
 */
package de.braretix.mobile.gateway.people.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PeopleApiProfileSearchResults(
    @JsonProperty("rows") override val rows: List<PeopleApiProfileSearchResult>,
    @JsonProperty("offset") override val offset: Long,
    @JsonProperty("totalCount") override val totalCount: Long
) : PeopleApiPagedResult<PeopleApiProfileSearchResult>{
    companion object {
        /**
         * Keeps row order and count, so an empty page gives an empty list.
         */
        fun PeopleApiProfileSearchResults.toApiProfiles(): List<PeopleApiProfile> {
            return rows.map(PeopleApiProfileSearchResult::profile)
        }
    }
}
