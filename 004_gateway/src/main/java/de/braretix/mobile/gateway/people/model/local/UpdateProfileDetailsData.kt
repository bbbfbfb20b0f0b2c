/*
 * Carries the name and title fields to update, each of which may be null.
 */
package de.braretix.mobile.gateway.people.model.local

data class UpdateProfileDetailsData(
    val firstName: String?,
    val lastName: String?,
    val title: String?,
    val additionalTitle: String?
)
