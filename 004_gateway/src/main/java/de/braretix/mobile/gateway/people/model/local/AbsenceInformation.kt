/*
 * Pairs a nullable absence flag with a nullable absence note.
 */
package de.braretix.mobile.gateway.people.model.local

data class AbsenceInformation(
  val absent: Boolean?,
  val absenceNote: String?
)
