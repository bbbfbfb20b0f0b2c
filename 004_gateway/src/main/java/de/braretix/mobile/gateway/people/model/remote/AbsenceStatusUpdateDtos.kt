/*
 * Maps local absence-status update data to the generated AbsenceStatusUpdateDto, copying only the
 * absent flag.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.AbsenceStatusUpdateDto
import de.braretix.mobile.gateway.people.model.local.UpdateAbsenceStatusData

fun UpdateAbsenceStatusData.toAbsenceStatusUpdateDto(): AbsenceStatusUpdateDto = AbsenceStatusUpdateDto(
    absent = absent,
)
