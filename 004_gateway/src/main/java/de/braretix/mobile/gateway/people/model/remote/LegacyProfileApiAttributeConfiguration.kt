/*
 * Describes how a legacy attribute may be edited and maps each configuration one-to-one into a
 * local ProfileAttributeConfiguration. Unlike attribute values, nothing is filtered here.
 */
package de.braretix.mobile.gateway.people.model.remote

import de.braretix.mobile.gateway.people.model.local.ProfileAttributeConfiguration
import de.braretix.mobile.gateway.people.model.remote.LegacyProfileApiAttributeType.Companion.toProfileAttributeType

data class LegacyProfileApiAttributeConfiguration(
  val name: String,
  val type: LegacyProfileApiAttributeType,
  val required: Boolean = false,
  val readOnly: Boolean = false,
  val multiple: Boolean = false,
  val maxLength: Int = 0,
  val values: List<String> = emptyList()
) {

  companion object {

    fun List<LegacyProfileApiAttributeConfiguration>.toProfileAttributeConfigurations(): List<ProfileAttributeConfiguration> {
      // The result always has the same size and order as the input, and blank option values are
      // kept.
      return map { it.toProfileAttributeConfiguration() }
    }

    private fun LegacyProfileApiAttributeConfiguration.toProfileAttributeConfiguration(): ProfileAttributeConfiguration {
      // The arguments are positional and ordered required, multiple, maxLength, readOnly, which
      // differs from this class's declaration order. Moving either side shifts the Boolean fields
      // without a compile error.
      return ProfileAttributeConfiguration(
        name,
        type.toProfileAttributeType(),
        required,
        multiple,
        maxLength,
        readOnly,
        values
      )
    }

  }

}
