/*
 * Declares the fields of a config fragment: a single non-null validation object. Its fields come
 * from the shared validation fragment and apply only when the object's __typename is Validation.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Validation

public object ConfigFragmentSelections {
  /**
   * Declared above __root because object properties initialize in textual order.
   */
  private val __validation: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Validation",
      possibleTypes = listOf("Validation"),
    ).selections(
      selections = ValidationFragmentSelections.__root
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "validation",
      type = Validation.type.notNull()
    ).selections(__validation)
    .build()
  )
}
