/*
 * Describes the removeLike mutation's selection: a Like result, picked by the itemId variable, of
 * which only the non-null id is read.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Like
import de.braretix.mobile.gateway.news.generated.type.Mutation
import de.braretix.mobile.gateway.news.generated.type.ReactionId

public object UnlikeMutationSelections {
  private val __removeLike: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "id",
      type = ReactionId.type.notNull()
    ).build()
  )

  /**
   * The field type has no notNull(), so a null removeLike is an accepted result. The argument
   * takes its value from the operation variable named itemId.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "removeLike",
      type = Like.type
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__removeLike_itemId)
        .value(CompiledVariable("itemId"))
        .build()
    ))
    .selections(__removeLike)
    .build()
  )
}
