/*
 * Describes the comments of one post. A post field is looked up by the variables "id" and
 * "targetLanguage", and from it only the comments list is selected. Each comment carries
 * __typename and the CommentFragmentSelections selections. The three lists nest from comment to
 * post to root and are declared in that order so that each initializer finds the list it embeds
 * already set.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.CommentFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.Comment
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Post
import de.braretix.mobile.gateway.news.generated.type.Query

public object CommentsQuerySelections {
  private val __comments: List<CompiledSelection> = listOf(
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

  /**
   * This is the only field selected on the post, so no other post data comes back. The comments
   * list and each of its elements are both non-null.
   */
  private val __post: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "comments",
      type = Comment.type.notNull().list().notNull()
    ).selections(__comments).build()
  )

  /**
   * Post.type is nullable, so the response may hold null for post. Both arguments are bound to
   * operation variables, and "targetLanguage" is passed to the post field itself rather than to
   * comments.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "post",
      type = Post.type
    ).alias("post").arguments(listOf(
      CompiledArgument.Builder(
        Query.__post_id
      ).value(
        value = CompiledVariable("id")
      ).build(),
      CompiledArgument.Builder(
        Query.__post_targetLanguage
      ).value(
        value = CompiledVariable("targetLanguage")
      ).build()
    )).selections(__post).build()
  )
}
