/*
 * Carries a profile section update: key, blocks, and indices of removed blocks.
 */
package de.braretix.mobile.gateway.people.model.local

data class UpdateProfileSectionData(
    val key: String,
    val blocks: List<UpdateProfileBlockData>,
    val removedBlockIndices: List<Int>,
)
