/*
 * Holds one page of user groups, with its rows, offset and totalCount filling the
 * PeopleApiPagedResult contract.
 */
package de.braretix.mobile.gateway.people.model.remote

data class PeopleApiUserGroups(
    override val rows: List<PeopleApiUserGroup>,
    override val offset: Long,
    override val totalCount: Long
) : PeopleApiPagedResult<PeopleApiUserGroup>
