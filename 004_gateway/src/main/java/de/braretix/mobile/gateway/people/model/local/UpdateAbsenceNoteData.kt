/*
 * Carries the new absence note text for an absence-note update.
 */
package de.braretix.mobile.gateway.people.model.local

data class UpdateAbsenceNoteData(
    val absenceNote: String
)
