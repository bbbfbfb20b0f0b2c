/*
 * Describes the posts query's response shape as data: one root field, channelPosts, returned under
 * the key posts. All of its arguments come from operation variables. Its items are read through
 * the shared post fragment. Apollo walks __root at run time instead of parsing query text, and
 * __channelPosts is the nested item selection that __root points to.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledFragment
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.list
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.fragment.selections.PostFragmentSelections
import de.braretix.mobile.gateway.news.generated.type.GraphQLString
import de.braretix.mobile.gateway.news.generated.type.Post
import de.braretix.mobile.gateway.news.generated.type.Query

public object PostsQuerySelections {
  /**
   * Each post item selects __typename plus a fragment whose fields come from
   * PostFragmentSelections.__root; possibleTypes holds only Post, so that fragment matches items
   * whose typename is Post.
   */
  private val __channelPosts: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "__typename",
      type = GraphQLString.type.notNull()
    ).build(),
    CompiledFragment.Builder(
      typeCondition = "Post",
      possibleTypes = setOf("Post")
    ).selections(PostFragmentSelections.__root)
    .build()
  )

  /**
   * Must stay below __channelPosts, because object properties initialize in declaration order and
   * moving it up would pass a not-yet-set list to selections. The channelId argument is fed from
   * the variable named id, not channelId. The type is a non-null list of non-null Post.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "channelPosts",
      type = Post.type.notNull().list().notNull()
    )
    .alias("posts")
    .arguments(listOf(
      CompiledArgument.Builder(
        Query.__channelPosts_archived
      )
      .value(CompiledVariable("archived"))
      .build(),
      CompiledArgument.Builder(
        Query.__channelPosts_channelId
      )
      .value(CompiledVariable("id"))
      .build(),
      CompiledArgument.Builder(
        Query.__channelPosts_limit
      )
      .value(CompiledVariable("limit"))
      .build(),
      CompiledArgument.Builder(
        Query.__channelPosts_offset
      )
      .value(CompiledVariable("offset"))
      .build(),
      CompiledArgument.Builder(
        Query.__channelPosts_pinned
      )
      .value(CompiledVariable("pinned"))
      .build(),
      CompiledArgument.Builder(
        Query.__channelPosts_scheduled
      )
      .value(CompiledVariable("scheduled"))
      .build(),
      CompiledArgument.Builder(
        Query.__channelPosts_targetLanguage
      )
      .value(CompiledVariable("targetLanguage"))
      .build()
    ))
    .selections(__channelPosts)
    .build()
  )
}
