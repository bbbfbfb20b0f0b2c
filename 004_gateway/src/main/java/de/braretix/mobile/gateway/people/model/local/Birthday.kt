/*
 * Holds a birthday's day and month; the year is optional and defaults to null.
 */
package de.braretix.mobile.gateway.people.model.local

data class Birthday(
  val day: Int,
  val month: Int,
  val year: Int? = null
)
