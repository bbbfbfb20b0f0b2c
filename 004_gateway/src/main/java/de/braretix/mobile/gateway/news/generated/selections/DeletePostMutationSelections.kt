/*
 * Describes the deletePost mutation, which takes the variable "id" and selects only a scalar
 * result.
 */
package de.braretix.mobile.gateway.news.generated.selections

import com.apollographql.apollo.api.CompiledArgument
import com.apollographql.apollo.api.CompiledField
import com.apollographql.apollo.api.CompiledSelection
import com.apollographql.apollo.api.CompiledVariable
import com.apollographql.apollo.api.notNull

import de.braretix.mobile.gateway.news.generated.type.Mutation
import de.braretix.mobile.gateway.news.generated.type.PostId

public object DeletePostMutationSelections {
  /**
   * No nested selection list is needed because PostId is a leaf type here, and the result is
   * declared non-null.
   */
  public val __root: List<CompiledSelection> = listOf(
    CompiledField.Builder(
      name = "deletePost",
      type = PostId.type.notNull()
    ).arguments(listOf(
      CompiledArgument.Builder(
        Mutation.__deletePost_id
      ).value(
        value = CompiledVariable("id")
      ).build()
    )).build()
  )
}
