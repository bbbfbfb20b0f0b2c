/*
 * Maps local absence-note update data to the generated AbsenceNoteUpdateDto, copying only the
 * absenceNote field.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.AbsenceNoteUpdateDto
import de.braretix.mobile.gateway.people.model.local.UpdateAbsenceNoteData

fun UpdateAbsenceNoteData.toAbsenceNoteUpdateDto(): AbsenceNoteUpdateDto = AbsenceNoteUpdateDto(
    absenceNote = absenceNote,
)
