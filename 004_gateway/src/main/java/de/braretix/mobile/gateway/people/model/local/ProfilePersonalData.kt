/*
 * Optional birthday paired with its visibility; visibility is required even when the birthday is
 * null.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfilePersonalData(
    val birthday: Birthday?,
    val visibility: BirthdayVisibility
)
