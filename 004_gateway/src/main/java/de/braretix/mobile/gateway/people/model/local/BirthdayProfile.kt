/*
 * Joins a profile's identity and state with its birth day, birth month and reminder flag.
 */
package de.braretix.mobile.gateway.people.model.local

data class BirthdayProfile(
  val id: String,
  val name: String,
  val imageUrl: String,
  val state: ProfileState,
  val birthDay: Int,
  val birthMonth: Int,
  val reminderEnabled: Boolean
)
