/*
 * Describes the deleteComment mutation, which takes the variable "id" and selects only a scalar
 * result.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.CommentId
import de.braretix.mobile.gateway.news.generated.type.Mutation

public object DeleteCommentMutationSelections {
  /**
   * There are no sub-selections because CommentId is used as a leaf type here, and the result is
   * non-null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deleteComment",
      type = CommentId.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__deleteComment_id
      ).value(
        value = CompiledVariable("id")
      ).build()
    )).build()
  )
}
