/*
 * Carries an absence update in which either field may be null.
 */
package de.braretix.mobile.gateway.people.model.local

data class UpdateAbsenceInformationData (
  val absent: Boolean?,
  val absenceNote: String?,
)
