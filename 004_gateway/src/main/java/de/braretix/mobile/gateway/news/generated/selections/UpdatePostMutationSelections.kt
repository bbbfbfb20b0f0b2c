/*
 * Describes the updatePost mutation: a non-null Post built from the input and targetLanguage
 * variables. The Post's fields come from the shared Post fragment, next to __typename. The nested
 * list is declared first so it is already set when the root field takes it as its children.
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

public object UpdatePostMutationSelections {
  /**
   * Edits to PostFragmentSelections also change what this mutation reads, because the fragment's
   * selections are taken by reference.
   */
  private val __updatePost: List<CompiledSelection> = listOf(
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
   * The argument values come from variables named input and targetLanguage, the same names as the
   * schema arguments they fill.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "updatePost",
      type = Post.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__updatePost_input)
        .value(CompiledVariable("input"))
        .build(),
      CompiledArgument.Builder(Mutation.__updatePost_targetLanguage)
        .value(CompiledVariable("targetLanguage"))
        .build()
    ))
    .selections(__updatePost)
    .build()
  )
}
