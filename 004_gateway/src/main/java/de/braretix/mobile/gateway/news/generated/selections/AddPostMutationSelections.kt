/*
 * Describes the response shape of the addPost mutation. It mirrors the addComment selections, but
 * the non-null addPost field takes two arguments, "input" and "targetLanguage", each read from the
 * operation variable of the same name. The result's __typename selects the PostFragmentSelections
 * fields for a "Post".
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

public object AddPostMutationSelections {
  private val __addPost: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Post",
      possibleTypes = listOf("Post")
    ).selections(
      selections = PostFragmentSelections.__root
    ).build()
  )

  /**
   * Each CompiledArgument pairs a schema argument definition from Mutation with a
   * CompiledVariable. The actual values come from the operation's variables when it runs, so this
   * object stays constant across calls.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "addPost",
      type = Post.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__addPost_input
      ).value(
        value = CompiledVariable("input")
      ).build(),
      CompiledArgument.Builder(
        Mutation.__addPost_targetLanguage
      ).value(
        value = CompiledVariable("targetLanguage")
      ).build()
    )).selections(__addPost).build()
  )
}
