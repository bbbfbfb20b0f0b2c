package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileSectionConfiguration
import de.braretix.mobile.gateway.people.model.local.ProfileSectionType
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiAttributeConfiguration.Companion.toProfileAttributeConfigurations

/**
 * The configuration of a section of a [LegacyProfileApiData]
 *
 * @property name the name of the section as it is configured for the organization of the owner of the profile
 * @property type the type of the section
 * @property multiple `true` if the section can happen multiple times for a profile, `false` if it can happen at most once.
 * @property attributes the list of attributes of the profile section
 */
data class LegacyProfileApiSectionConfiguration(
    val name: String,
    val type: ProfileSectionType,
    val multiple: Boolean = false,
    val attributes: List<LegacyProfileApiAttributeConfiguration>,
) {
    companion object {
        /**
         * Keeps the order and count of the input sections; an empty list gives an empty list.
         */
        fun List<LegacyProfileApiSectionConfiguration>.toProfileSectionConfigurations(): List<ProfileSectionConfiguration> =
            map { it.toProfileSectionConfiguration() }

        /**
         * The name becomes the key, and the attribute list is
         * mapped the same way. Multiple defaults to false when the source omits it.
         */
        private fun LegacyProfileApiSectionConfiguration.toProfileSectionConfiguration() =
            ProfileSectionConfiguration(
                key = name,
                multiple = multiple,
                type = type,
                attributes = attributes.toProfileAttributeConfigurations(),
            )
    }
}
