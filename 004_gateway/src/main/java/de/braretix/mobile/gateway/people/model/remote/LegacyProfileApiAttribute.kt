/*
 * Holds one profile attribute as sent by the legacy profile API and converts lists of them into
 * local ProfileAttribute objects, cleaning values on the way.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileAttribute
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiAttributeType.Companion.toProfileAttributeType

data class LegacyProfileApiAttribute(
  val name: String,
  val type: LegacyProfileApiAttributeType,
  val values: List<String>
) {

  companion object {

    /**
     * Blank values are removed first and the emptiness check runs after that, so an attribute with
     * values ["", " "] becomes [] and is dropped from the result.
     */
    fun List<LegacyProfileApiAttribute>.toProfileAttributes(): List<ProfileAttribute> =
      map { it.toProfileAttribute() }.filter { it.values.isNotEmpty() }

    private fun LegacyProfileApiAttribute.toProfileAttribute() = ProfileAttribute(
      name,
      type.toProfileAttributeType(),
      values.filterNot { it.isBlank() }
    )

  }

}
