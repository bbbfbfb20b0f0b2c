/*
 * Describes, as Apollo compiled selections, the response shape of the addComment mutation. __root
 * holds one non-null addComment field whose only argument is filled from the operation variable
 * "input". Its child list first asks for __typename and then applies the CommentFragmentSelections
 * selections, but only when that __typename is "Comment".
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.CommentFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.Comment
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Mutation

public object AddCommentMutationSelections {
  /**
   * This is declared above __root because object properties initialize in textual order. If it
   * were moved below, __root would read this list before it is assigned and would capture null.
   */
  private val __addComment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Comment",
      possibleTypes = listOf("Comment")
    ).selections(
      selections = CommentFragmentSelections.__root
    ).build()
  )

  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "addComment",
      type = Comment.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__addComment_input
      ).value(
        value = CompiledVariable("input")
      ).build()
    )).selections(__addComment).build()
  )
}
