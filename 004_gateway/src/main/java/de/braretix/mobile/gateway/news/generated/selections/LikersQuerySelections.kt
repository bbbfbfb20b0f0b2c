/*
 * Describes the likers query: one non-null likes field, looked up by the itemId variable, whose
 * content is read entirely through the shared likes fragment.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.LikesFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Likes
import de.braretix.mobile.gateway.news.generated.type.Query

public object LikersQuerySelections {
  /**
   * The fragment applies only when __typename is Likes, its single possible type, so __typename
   * must stay in the list ahead of it.
   */
  private val __likes: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "__typename",
            type = GraphQLString.type.notNull()
        ).build(),
        CompiledFragment.Builder(
            typeCondition = "Likes",
            possibleTypes = listOf("Likes")
        ).selections(
            selections = LikesFragmentSelections.__root
        ).build()
    )

  /**
   * The alias repeats the field name, so the response key stays likes; __likes is declared above
   * so it is initialized before this list captures it.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "likes",
            type = Likes.type.notNull()
        ).alias("likes")
        .arguments(listOf(
          CompiledArgument.Builder(
              Query.__likes_itemId
          ).value(CompiledVariable("itemId")).build()))
        .selections(__likes).build()
    )
}
