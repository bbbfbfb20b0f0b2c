/*
 * Holds one page of profile rows with its offset and the overall total count.
 */
package de.braretix.mobile.gateway.people.model.remote

data class PeopleApiProfiles(
    override val rows: List<PeopleApiProfile>,
    override val offset: Long,
    override val totalCount: Long
) : PeopleApiPagedResult<PeopleApiProfile>
