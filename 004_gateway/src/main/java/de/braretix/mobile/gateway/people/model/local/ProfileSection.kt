/*
 * One profile section: its key, its section type and its list of attribute blocks, kept in list
 * order.
 */
package de.braretix.mobile.gateway.people.model.local

data class ProfileSection(
    val key: String,
    val type: ProfileSectionType,
    val attributeBlocks: List<ProfileAttributeBlock>
)
