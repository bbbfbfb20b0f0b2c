/*
 * Jackson-decoded page of user groups; each row can become a UserGroup through its toUserGroup
 * extension.
 */
package de.braretix.mobile.gateway.people.model

import com.fasterxml.jackson.annotation.JsonProperty

data class PeopleApiUserGroups(
    @JsonProperty("rows") override val rows: List<PeopleApiUserGroup>,
    @JsonProperty("offset") override val offset: Long,
    @JsonProperty("totalCount") override val totalCount: Long
) : PeopleApiPagedResult<PeopleApiUserGroup>
