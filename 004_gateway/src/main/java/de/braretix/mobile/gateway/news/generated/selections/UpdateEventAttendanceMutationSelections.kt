/*
 * Describes the updateEventAttendance mutation as a runtime selection tree: one non-null Post,
 * changed through the attendance, postId and targetLanguage variables, then read through
 * __typename and the shared Post fragment. The private list is built first because __root embeds
 * it, and object properties initialise in declaration order.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.PostFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Mutation
import de.braretix.mobile.gateway.news.generated.type.Post

public object UpdateEventAttendanceMutationSelections {
  /**
   * The same shape as other mutations that return a Post: __typename plus the Post fragment, whose
   * single possible type is Post.
   */
  private val __updateEventAttendance: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Post",
      possibleTypes = listOf("Post")
    )
    .selections(PostFragmentSelections.__root)
    .build(),
  )

  /**
   * Each argument binds a schema argument from Mutation to the operation variable of the same
   * name. The order shown is attendance, postId, targetLanguage.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateEventAttendance",
      type = Post.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__updateEventAttendance_attendance)
        .value(CompiledVariable("attendance"))
        .build(),
      CompiledArgument.Builder(Mutation.__updateEventAttendance_postId)
        .value(CompiledVariable("postId"))
        .build(),
      CompiledArgument.Builder(Mutation.__updateEventAttendance_targetLanguage)
        .value(CompiledVariable("targetLanguage"))
        .build()
    ))
    .selections(__updateEventAttendance)
    .build()
  )
}
