/*
 * Remote absence data with nullable fields, converted to the local AbsenceInformation model.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.AbsenceInformation

data class ApiAbsenceInformation (
  val absent: Boolean?,
  val absenceNote: String?
) {
  companion object {
    /**
     * A null absent becomes true and a null note becomes empty, so (null, null) maps to (true,
     * "").
     */
    fun ApiAbsenceInformation.toAbsenceInformation(): AbsenceInformation =
      AbsenceInformation(this.absent ?: true, this.absenceNote.orEmpty())
  }
}
