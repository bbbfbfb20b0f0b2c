/*
 * Converts the legacy remote profile payload into local ProfileSection objects. The companion
 * holds a shared empty instance and an extension that maps each section, handing block conversion
 * to the LegacyProfileApiAttributeBlock companion, then keeps only sections with converted blocks.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileSection

data class LegacyProfileApiAttributes(
    val sections: List<LegacyProfileApiSection>
) {
    companion object {
        /**
         * Built on first access, then the same instance is returned every time.
         */
        val EMPTY: LegacyProfileApiAttributes by lazy {
            LegacyProfileApiAttributes(emptyList())
        }

        // Sections without any attribute blocks are dropped
        fun LegacyProfileApiAttributes.toProfileSections(): List<ProfileSection> {
            // The filter runs after conversion, so it checks the converted block list rather than
            // the raw one.
            return sections
                .map(::toProfileSection)
                .filter { it.attributeBlocks.isNotEmpty() }
        }

        private fun toProfileSection(section: LegacyProfileApiSection): ProfileSection {
            return ProfileSection(
                key = section.name,
                type = section.type,
                attributeBlocks = with(LegacyProfileApiAttributeBlock) { section.attributeBlocks.toAttributeBlocks() }
            )
        }
    }
}
