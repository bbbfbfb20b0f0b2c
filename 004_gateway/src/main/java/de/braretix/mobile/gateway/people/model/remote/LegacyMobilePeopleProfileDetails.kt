/*
 * Legacy mobile profile details record bound by Jackson, where the permissions property travels
 * under the JSON key "allowed".
 */
package de.braretix.mobile.gateway.people.model.remote

import com.fasterxml.jackson.annotation.JsonProperty
import de.braretix.mobile.gateway.people.model.local.ProfilePermissions
import de.braretix.mobile.gateway.people.model.local.ProfileState

/**
 * Only title and additionalTitle may be null here.
 */
data class LegacyMobilePeopleProfileDetails(
    val id: String,
    val name: String,
    val firstName: String,
    val lastName: String,
    val title: String?,
    val additionalTitle: String?,
    val imageUrl: String,
    val state: ProfileState,
    @JsonProperty("allowed")
    val permissions: ProfilePermissions,
)
