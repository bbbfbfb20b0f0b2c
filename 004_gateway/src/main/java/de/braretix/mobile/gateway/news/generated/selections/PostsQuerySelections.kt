/*
 * Describes the channel posts query: the channelPosts root field returns a non-null list of
 * non-null posts, each read through the shared post fragment after its __typename. It takes six
 * arguments: channelId, limit, offset, pinned, scheduled and targetLanguage. The result appears
 * under the alias posts, the same key the feed selection uses. __channelPosts is declared first
 * because object properties initialize in textual order.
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
   * A fragment with typeCondition Post and possibleTypes [Post] matches only items whose
   * __typename is Post.
   */
  private val __channelPosts: List<CompiledSelection> = listOf(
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
   * Because of the alias, callers read the list from posts, not channelPosts.
   * Query.__channelPosts_channelId takes its value from the variable named id, so the operation
   * supplies the channel under id; the other five arguments each use the variable of their own
   * name.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "channelPosts",
            type = Post.type.notNull().list().notNull()
        ).alias("posts")
        .arguments(listOf(
          CompiledArgument.Builder(
              Query.__channelPosts_channelId
          ).value(CompiledVariable("id")).build(),
          CompiledArgument.Builder(
              Query.__channelPosts_limit
          ).value(CompiledVariable("limit")).build(),
          CompiledArgument.Builder(
              Query.__channelPosts_offset
          ).value(CompiledVariable("offset")).build(),
          CompiledArgument.Builder(
              Query.__channelPosts_pinned
          ).value(CompiledVariable("pinned")).build(),
          CompiledArgument.Builder(
              Query.__channelPosts_scheduled
          ).value(CompiledVariable("scheduled")).build(),
          CompiledArgument.Builder(
              Query.__channelPosts_targetLanguage
          ).value(CompiledVariable("targetLanguage")).build()))
        .selections(__channelPosts).build()
    )
}
