/*
 * Describes a query with no arguments and no nested fields that reads one non-null Int,
 * postsUnreadCount, at the root.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLInt

public object UnreadPostsCountQuerySelections {
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "postsUnreadCount",
      type = GraphQLInt.type.notNull()
    ).build()
  )
}
