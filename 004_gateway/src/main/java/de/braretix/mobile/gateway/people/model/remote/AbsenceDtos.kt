/*
 * Maps remote absence DTOs to the local AbsenceInformation, either one at a time or as whole maps
 * that keep their keys.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.generated.models.AbsenceDto
import de.braretix.mobile.gateway.people.model.local.AbsenceInformation

fun AbsenceDto.toAbsenceInformation(): AbsenceInformation = AbsenceInformation(absent = absent, absenceNote = absenceNote)

/** The absence of each profile, by profile id. */
fun Map<String, AbsenceDto>.toAbsenceInformation(): Map<String, AbsenceInformation> = mapValues { it.value.toAbsenceInformation() }
