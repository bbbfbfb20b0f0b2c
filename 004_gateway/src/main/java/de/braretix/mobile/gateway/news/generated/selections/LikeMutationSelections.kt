/*
 * Describes the addLike mutation, which takes the variable itemId and reads back only the id of
 * the created like.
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

public object LikeMutationSelections {
  /**
   * Only the id of the Like is selected, typed as the non-null ReactionId scalar; there is no
   * __typename here, so no fragment matching is involved.
   */
  private val __addLike: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "id",
            type = ReactionId.type.notNull()
        ).build()
    )

  /**
   * addLike is declared non-null, so the server must return a Like object for it.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "addLike",
            type = Like.type.notNull()
        ).arguments(listOf(
          CompiledArgument.Builder(
              Mutation.__addLike_itemId
          ).value(CompiledVariable("itemId")).build()))
        .selections(__addLike).build()
    )
}
