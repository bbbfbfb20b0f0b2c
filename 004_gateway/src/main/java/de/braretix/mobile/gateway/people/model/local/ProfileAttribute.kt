/*
 * A keyed, typed attribute that carries a list of string values.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfileAttribute(
  val key: String,
  val type: ProfileAttributeType,
  val values: List<String>
)
