/*
 * Describes the updateComment mutation as a runtime selection tree. It reads a non-null Comment,
 * built from the input and targetLanguage variables, through __typename and the shared Comment
 * fragment. The private nested list is created first and becomes the child selection of the single
 * root field.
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

public object UpdateCommentMutationSelections {
  private val __updateComment: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Comment",
      possibleTypes = listOf("Comment")
    )
    .selections(CommentFragmentSelections.__root)
    .build(),
  )

  /**
   * Each CompiledArgument pairs a schema argument taken from Mutation with a variable looked up by
   * name. Here the names match, so the values are read from variables called input and
   * targetLanguage.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updateComment",
      type = Comment.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__updateComment_input)
        .value(CompiledVariable("input"))
        .build(),
      CompiledArgument.Builder(Mutation.__updateComment_targetLanguage)
        .value(CompiledVariable("targetLanguage"))
        .build()
    ))
    .selections(__updateComment)
    .build()
  )
}
