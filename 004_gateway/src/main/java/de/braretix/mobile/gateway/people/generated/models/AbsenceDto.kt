/*
 * Holds an absence note and an absent flag for JSON; either may be null, and each defaults to
 * null.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AbsenceDto(
    @get:JsonProperty("absenceNote") @param:JsonProperty("absenceNote") val absenceNote: kotlin.String? = null,
    @get:JsonProperty("absent") @param:JsonProperty("absent") val absent: kotlin.Boolean? = null,
)
