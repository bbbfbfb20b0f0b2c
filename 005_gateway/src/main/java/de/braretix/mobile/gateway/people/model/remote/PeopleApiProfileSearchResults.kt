/*
 * Holds one page of profile search results, its offset and the total count.
 */
package de.braretix.mobile.gateway.people.model.remote

data class PeopleApiProfileSearchResults(
    override val rows: List<PeopleApiProfileSearchResult>,
    override val offset: Long,
    override val totalCount: Long,
) : PeopleApiPagedResult<PeopleApiProfileSearchResult>
