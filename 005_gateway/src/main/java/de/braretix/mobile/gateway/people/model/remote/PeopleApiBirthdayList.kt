/*
 * Holds one page of birthday profiles, its offset and the total count.
 */
package de.braretix.mobile.gateway.people.model.remote

class PeopleApiBirthdayList(
    override val rows: List<PeopleApiBirthdayProfile>,
    override val offset: Long,
    override val totalCount: Long,
) : PeopleApiPagedResult<PeopleApiBirthdayProfile>
