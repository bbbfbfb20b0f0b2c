/*
 * Describes a profile section: its key, repeat flag, section type and attribute configurations.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfileSectionConfiguration(
    val key: String,
    val multiple: Boolean,
    val type: ProfileSectionType,
    val attributes: List<ProfileAttributeConfiguration>
)
