/*
 * Jackson-decoded page of profiles that carries its rows along with the offset and totalCount
 * values the paged-result interface requires.
 */
package de.braretix.mobile.gateway.people.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PeopleApiProfiles(
    @JsonProperty("rows") override val rows: List<PeopleApiProfile>,
    @JsonProperty("offset") override val offset: Long,
    @JsonProperty("totalCount") override val totalCount: Long
) : PeopleApiPagedResult<PeopleApiProfile>
