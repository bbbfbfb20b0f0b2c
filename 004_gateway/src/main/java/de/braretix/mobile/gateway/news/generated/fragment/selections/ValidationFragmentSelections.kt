/*
 * Declares the Apollo selection for the validation fragment: a single non-null integer
 * commentMaxLength, exposed through __root with no nested objects or type conditions.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLInt

public object ValidationFragmentSelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "commentMaxLength",
      type = GraphQLInt.type.notNull()
    ).build()
  )
}
