/*
 * Describes setOwnCommentNotificationsEnabled, a mutation returning a non-null Post, as the tree
 * Apollo uses to read and cache the reply. Three variables feed its arguments, and the Post's
 * fields come from the shared Post fragment, next to __typename. The nested list must exist before
 * __root, which takes it as its child selection.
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

public object UpdateCommentNotificationsMutationSelections {
  /**
   * The fragment's only possible type is Post, matching the field's declared type, so its fields
   * are read whenever the returned __typename is Post.
   */
  private val __setOwnCommentNotificationsEnabled: List<CompiledSelection> = listOf(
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
   * Arguments are listed as enabled, postId and targetLanguage. Each reads the operation variable
   * of the same name, so renaming a variable in the operation would need the same name here.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "setOwnCommentNotificationsEnabled",
      type = Post.type.notNull()
    )
    .arguments(listOf(
      CompiledArgument.Builder(Mutation.__setOwnCommentNotificationsEnabled_enabled)
        .value(CompiledVariable("enabled"))
        .build(),
      CompiledArgument.Builder(Mutation.__setOwnCommentNotificationsEnabled_postId)
        .value(CompiledVariable("postId"))
        .build(),
      CompiledArgument.Builder(Mutation.__setOwnCommentNotificationsEnabled_targetLanguage)
        .value(CompiledVariable("targetLanguage"))
        .build()
    ))
    .selections(__setOwnCommentNotificationsEnabled)
    .build()
  )
}
