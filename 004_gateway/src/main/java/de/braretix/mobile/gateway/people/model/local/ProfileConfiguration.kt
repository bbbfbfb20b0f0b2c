/*
 * Immutable profile settings: one Boolean edit flag per header field, from image through birthday,
 * plus the list of section configurations.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfileConfiguration(
    val mayEditImage: Boolean,
    val mayEditTitle: Boolean,
    val mayEditFirstName: Boolean,
    val mayEditLastName: Boolean,
    val mayEditAdditionalTitle: Boolean,
    val mayEditBirthday: Boolean,
    val sections: List<ProfileSectionConfiguration>
)
