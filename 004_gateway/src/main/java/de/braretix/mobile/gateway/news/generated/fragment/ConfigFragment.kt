/*
 * Holds the config's validation, pairing its GraphQL type name with the validation fragment data.
 */
package de.braretix.mobile.gateway.news.generated.fragment

import de.braretix.mobile.gateway.news.generated.type.Config

data class ConfigFragment(
  val validation: Validation
) : Config.Data {
  data class Validation(
    val __typename: String,
    val validationFragment: ValidationFragment
  )
}
