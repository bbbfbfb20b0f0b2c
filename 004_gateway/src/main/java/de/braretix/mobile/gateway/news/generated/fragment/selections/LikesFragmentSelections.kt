/*
 * Describes a likes container as one data list whose elements are each read with the single-like
 * selection from LikeFragmentSelections. This gives a nesting of Likes, then Like, then profile.
 */
package de.braretix.mobile.gateway.news.generated.fragment.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Like

public object LikesFragmentSelections {
  private val __data: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Like",
      possibleTypes = listOf("Like"),
    ).selections(
      selections = LikeFragmentSelections.__root
    ).build()
  )

  /**
   * data is [Like!]!: never null and with no null entries, but possibly empty.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "data",
      type = Like.type.notNull().list().notNull()
    ).selections(__data)
    .build()
  )
}
