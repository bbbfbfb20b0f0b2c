/*
 * Holds one named, typed profile section from the legacy API with its attribute blocks.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileSectionType

data class LegacyProfileApiSection(
    val name: String,
    val type: ProfileSectionType,
    val attributeBlocks: List<LegacyProfileApiAttributeBlock>,
)
