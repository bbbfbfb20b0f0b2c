/*
 * Holds the client configuration as an immutable Jackson model, read from and written to JSON
 * through the annotated constructor and getters. The settings cover the absence polling interval,
 * the current user, the external search field and URL, and several feature and permission flags.
 */
package de.braretix.mobile.gateway.people.generated.models

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * None of the properties has a default value or a nullable type, so every one must be given when
 * building an instance. The explicit getter names keep the "is" prefix in JSON, which Jackson's
 * bean naming would otherwise strip from Boolean getters such as isMayExportUsers.
 */
data class Config (
  @param:JsonProperty("absencePollingIntervalInMs") @get:JsonProperty("absencePollingIntervalInMs") val absencePollingIntervalInMs: Int,
  @param:JsonProperty("currentUser") @get:JsonProperty("currentUser") val currentUser: String,
  @param:JsonProperty("externalSearchProfileFieldId") @get:JsonProperty("externalSearchProfileFieldId") val externalSearchProfileFieldId: String,
  @param:JsonProperty("externalSearchUrl") @get:JsonProperty("externalSearchUrl") val externalSearchUrl: String,
  @param:JsonProperty("isAbsenceNoteEnabled") @get:JsonProperty("isAbsenceNoteEnabled") val isAbsenceNoteEnabled: Boolean,
  @param:JsonProperty("isAbsenceStatusEnabled") @get:JsonProperty("isAbsenceStatusEnabled") val isAbsenceStatusEnabled: Boolean,
  @param:JsonProperty("isBirthdayListEnabled") @get:JsonProperty("isBirthdayListEnabled") val isBirthdayListEnabled: Boolean,
  @param:JsonProperty("isExternalLinksConfigured") @get:JsonProperty("isExternalLinksConfigured") val isExternalLinksConfigured: Boolean,
  @param:JsonProperty("isMayCreateUserGroups") @get:JsonProperty("isMayCreateUserGroups") val isMayCreateUserGroups: Boolean,
  @param:JsonProperty("isMayExportUsers") @get:JsonProperty("isMayExportUsers") val isMayExportUsers: Boolean,
  @param:JsonProperty("isMayManageTenant") @get:JsonProperty("isMayManageTenant") val isMayManageTenant: Boolean
)
