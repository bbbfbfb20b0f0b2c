/*
 * Legacy mobile form of a profile section update, keeping the key and blocks.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.UpdateProfileBlockData
import de.braretix.mobile.gateway.people.model.local.UpdateProfileSectionData

data class LegacyMobileUpdateProfileSectionData(
    val key: String,
    val blocks: List<UpdateProfileBlockData>,
) {
    companion object {
        /**
         * Keeps key and blocks unchanged; removedBlockIndices has no field here and is dropped.
         */
        fun UpdateProfileSectionData.toLegacyMobileUpdateProfileSectionData(): LegacyMobileUpdateProfileSectionData = LegacyMobileUpdateProfileSectionData(
            key = key,
            blocks = blocks,
        )
    }
}
