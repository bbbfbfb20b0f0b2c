package de.braretix.mobile.gateway.people.model.remote

/**
 * A paged result
 *
 * @property offset the offset of the result
 * @property totalCount the total count of elements
 * @property rows the actual result rows
 */
interface PeopleApiPagedResult<T> {
    /**
     * This is the position of the first row within the whole result, so it can be nonzero on later
     * pages.
     */
    val offset: Long
    val totalCount: Long
    val rows: List<T>
}
