/*
 * Describes the mutation that marks one post as read, returning the non-null PostId of that post
 * as a scalar with no nested selections.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Mutation
import de.braretix.mobile.gateway.news.generated.type.PostId

public object MarkPostAsReadMutationSelections {
  /**
   * The schema argument postId is filled from the operation variable named id, not postId, so the
   * variable must be supplied as id.
   */
  public val __root: List<CompiledSelection> = listOf(
        CompiledField.Builder(
            name = "markPostAsRead",
            type = PostId.type.notNull()
        ).arguments(listOf(
          CompiledArgument.Builder(
              Mutation.__markPostAsRead_postId
          ).value(CompiledVariable("id")).build()))
        .build()
    )
}
