package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import kotlin.reflect.KClass

@Generated
@kotlin.Suppress("UNCHECKED_CAST")
public class MarkPostAsReadMutation(
  override val variables: MarkPostAsReadMutation.Variables,
) : GraphQLClientRequest<MarkPostAsReadMutation.Result> {
  override val query: String = MARK_POST_AS_READ_MUTATION

  override val operationName: String = "MarkPostAsReadMutation"

  override fun responseType(): KClass<MarkPostAsReadMutation.Result> =
      MarkPostAsReadMutation.Result::class

  @Generated
  public data class Variables(
    public val id: String,
  )

  @Generated
  public data class Result(
    public val markPostAsRead: String,
  )
}
