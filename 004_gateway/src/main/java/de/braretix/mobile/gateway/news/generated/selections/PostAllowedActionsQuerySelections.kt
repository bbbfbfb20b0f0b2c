/*
 * Describes a query that fetches one post by the id variable and reads only its allowedActions.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Post
import de.braretix.mobile.gateway.news.generated.type.PostAction
import de.braretix.mobile.gateway.news.generated.type.Query

public object PostAllowedActionsQuerySelections {
  /**
   * allowedActions is a non-null list of non-null PostAction values; no __typename or nested
   * selection is read for them.
   */
  private val __post: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "allowedActions",
            type = PostAction.type.notNull().list().notNull()
        ).build()
    )

  /**
   * post is nullable, so when the server returns null for it no allowedActions are read; the alias
   * keeps the response key post.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "post",
            type = Post.type
        ).alias("post")
        .arguments(listOf(
          CompiledArgument.Builder(
              Query.__post_id
          ).value(CompiledVariable("id")).build()))
        .selections(__post).build()
    )
}
