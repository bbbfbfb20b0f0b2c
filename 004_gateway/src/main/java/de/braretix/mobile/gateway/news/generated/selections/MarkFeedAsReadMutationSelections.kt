/*
 * Describes the mark-feed-as-read mutation: a single argument-free field, markAllPostsAsRead, read
 * as a non-null Boolean.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.GraphQLBoolean

public object MarkFeedAsReadMutationSelections {
  /**
   * Being a scalar, the field has no nested selections.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "markAllPostsAsRead",
            type = GraphQLBoolean.type.notNull()
        ).build()
    )
}
