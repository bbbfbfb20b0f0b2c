package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import kotlin.reflect.KClass

@Generated
@kotlin.Suppress("UNCHECKED_CAST")
public class MarkFeedAsReadMutation() : GraphQLClientRequest<MarkFeedAsReadMutation.Result> {
  override val query: String = MARK_FEED_AS_READ_MUTATION

  override val operationName: String = "MarkFeedAsReadMutation"

  override fun responseType(): KClass<MarkFeedAsReadMutation.Result> =
      MarkFeedAsReadMutation.Result::class

  @Generated
  public data class Result(
    public val markAllPostsAsRead: Boolean,
  )
}
