/*
 * Describes the config query, which takes no arguments. It returns a non-null config object
 * carrying __typename and the ConfigFragmentSelections selections for "Config", and it is nested
 * the same way as the other query objects.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.ConfigFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.Config
import de.braretix.mobile.gateway.news.generated.type.GraphQLString

public object ConfigQuerySelections {
  private val __config: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Config",
      possibleTypes = listOf("Config")
    ).selections(
      selections = ConfigFragmentSelections.__root
    ).build()
  )

  /**
   * The alias equals the field name, so the response key stays "config". Because of notNull, the
   * config field is not nullable.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "config",
      type = Config.type.notNull()
    ).alias("config").selections(__config).build()
  )
}
