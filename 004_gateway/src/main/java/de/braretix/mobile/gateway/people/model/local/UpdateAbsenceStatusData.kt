/*
 * Carries the absent flag to set in an absence-status update.
 */
package de.braretix.mobile.gateway.people.model.local

data class UpdateAbsenceStatusData(
    val absent: Boolean
)
