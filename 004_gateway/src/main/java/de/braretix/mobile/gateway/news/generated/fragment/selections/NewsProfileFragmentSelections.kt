/*
 * Lists the four scalar fields of the shared profile fragment, which the comment, attendance and
 * like selections embed for every Profile field they select.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.ProfileId
import de.braretix.mobile.gateway.news.generated.type.ProfileStatus

public object NewsProfileFragmentSelections {
  /**
   * Leaf-only selections with no nested objects; all four fields are declared non-null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = ProfileId.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "name",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "imageUrl",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledField.Builder(
      name = "status",
      type = ProfileStatus.type.notNull()
    ).build()
  )
}
