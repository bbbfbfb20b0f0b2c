/*
 * Generic contract for one page of typed rows, with its offset and total count.
 */
package de.braretix.mobile.gateway.people.model

interface PeopleApiPagedResult<T> {
  val rows: List<T>
  val offset: Long
  val totalCount: Long
}
