/*
 * Describes the feed query, which reads the feed root field as a non-null list of non-null posts,
 * each resolved through the shared post fragment. It has the same layout as the events selection,
 * with an extra pinned argument and a response alias. The nested list is declared first so it is
 * initialized before __root uses it.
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

public object FeedQuerySelections {
  /**
   * __typename precedes the fragment so its Post type condition can be checked for each item.
   */
  private val __feed: List<CompiledSelection> = listOf(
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
   * The alias posts makes the result appear under the key posts rather than feed, so code reading
   * the data must use posts; limit, offset, pinned and targetLanguage are each bound to the
   * operation variable of the same name.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "feed",
            type = Post.type.notNull().list().notNull()
        ).alias("posts")
        .arguments(listOf(
          CompiledArgument.Builder(
              Query.__feed_limit
          ).value(CompiledVariable("limit")).build(),
          CompiledArgument.Builder(
              Query.__feed_offset
          ).value(CompiledVariable("offset")).build(),
          CompiledArgument.Builder(
              Query.__feed_pinned
          ).value(CompiledVariable("pinned")).build(),
          CompiledArgument.Builder(
              Query.__feed_targetLanguage
          ).value(CompiledVariable("targetLanguage")).build()))
        .selections(__feed).build()
    )
}
