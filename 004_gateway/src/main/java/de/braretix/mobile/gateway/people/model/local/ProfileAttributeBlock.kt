/*
 * Groups attributes under an integer id, keeping the order of the given list.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfileAttributeBlock(
  val id: Int,
  val attributes: List<ProfileAttribute>
)
