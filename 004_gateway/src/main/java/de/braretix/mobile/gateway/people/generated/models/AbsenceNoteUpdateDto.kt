/*
 * Wraps one non-null absence note, read and written under the JSON key absenceNote.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AbsenceNoteUpdateDto(
    @get:JsonProperty("absenceNote") @param:JsonProperty("absenceNote") val absenceNote: kotlin.String,
)
