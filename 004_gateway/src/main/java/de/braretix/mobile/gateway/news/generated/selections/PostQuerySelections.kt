/*
 * Describes the single-post query: the post field is looked up by the id and targetLanguage
 * variables and read through the shared post fragment. __post is declared before __root because
 * the object's properties initialize in textual order.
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
import de.braretix.mobile.gateway.news.generated.type.Post
import de.braretix.mobile.gateway.news.generated.type.Query

public object PostQuerySelections {
  /**
   * __typename is read with each post so the fragment's Post type condition can be matched before
   * its fields are taken.
   */
  private val __post: List<CompiledSelection> = listOf(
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
   * post is nullable, so a missing post yields null under the key post; unlike
   * PostAllowedActionsQuerySelections, this field also passes targetLanguage.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "post",
            type = Post.type
        ).alias("post")
        .arguments(listOf(
          CompiledArgument.Builder(
              Query.__post_id
          ).value(CompiledVariable("id")).build(),
          CompiledArgument.Builder(
              Query.__post_targetLanguage
          ).value(CompiledVariable("targetLanguage")).build()))
        .selections(__post).build()
    )
}
