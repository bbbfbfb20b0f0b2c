/*
 * Wraps one non-null absent flag, read and written under the JSON key absent.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

data class AbsenceStatusUpdateDto(
    @get:JsonProperty("absent") @param:JsonProperty("absent") val absent: kotlin.Boolean,
)
