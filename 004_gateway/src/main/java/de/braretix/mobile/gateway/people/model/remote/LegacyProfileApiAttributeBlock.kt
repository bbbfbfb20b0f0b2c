/*
 * Holds an ordered block of legacy attributes and converts blocks to local ProfileAttributeBlock
 * objects by delegating each block's attribute list to the attribute converter.
 */
package de.braretix.mobile.gateway.people.model.remote

import com.fasterxml.jackson.annotation.JsonProperty
import de.braretix.mobile.gateway.people.model.local.ProfileAttributeBlock
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiAttribute.Companion.toProfileAttributes

data class LegacyProfileApiAttributeBlock(
  @param:JsonProperty("orderIndex") @field:JsonProperty("orderIndex") val index: Int,
  val attributes: List<LegacyProfileApiAttribute>
) {

  companion object {

    /**
     * Emptiness is checked after attribute filtering, so a block whose attributes all hold only
     * blank values disappears too.
     */
    fun List<LegacyProfileApiAttributeBlock>.toAttributeBlocks(): List<ProfileAttributeBlock> =
      map { it.toProfileAttributeBlock() }.filter { it.attributes.isNotEmpty() }

    private fun LegacyProfileApiAttributeBlock.toProfileAttributeBlock(): ProfileAttributeBlock {
      return ProfileAttributeBlock(index, attributes.toProfileAttributes())
    }

  }

}
