/*
 * Turns a profile section read from JSON through Jackson's property annotations into the local
 * ProfileSection model, delegating the section type and attribute-block conversions to companion
 * extensions of those remote classes.
 */
package de.braretix.mobile.gateway.people.model.remote

import com.fasterxml.jackson.annotation.JsonProperty

import de.braretix.mobile.gateway.people.model.local.ProfileSection
import de.braretix.mobile.gateway.people.model.remote.ProfileApiAttributeBlock.Companion.toAttributeBlocks
import de.braretix.mobile.gateway.people.model.remote.ProfileApiProfileSectionType.Companion.toProfileSectionType

data class ProfileApiSection(
    @JsonProperty("name") val name: String,
    @JsonProperty("type") val type: ProfileApiProfileSectionType,
    @JsonProperty("attributeBlocks") val attributeBlocks: List<ProfileApiAttributeBlock>
) {
    companion object {
        /**
         * Declared as an extension inside the companion, so callers need its import. The name is
         * copied unchanged, and the resulting block list follows the input's order only if
         * toAttributeBlocks keeps it.
         */
        fun ProfileApiSection.toProfileSection(): ProfileSection {
            return ProfileSection(
                name = this.name,
                type = this.type.toProfileSectionType(),
                attributeBlocks = this.attributeBlocks.toAttributeBlocks()
            )
        }
    }
}
