package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.channelsquery.Channel
import kotlin.reflect.KClass

@Generated
public class ChannelsQuery : GraphQLClientRequest<ChannelsQuery.Result> {
  override val query: String = "query ChannelsQuery {\n    channels {\n        ...channelFragment\n    }\n}\n\nfragment channelFragment on Channel {\n    id,\n    title,\n    subscription {\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}"

  override val operationName: String = "ChannelsQuery"

  override fun responseType(): KClass<Result> = Result::class

  @Generated
  public data class Result(
    public val channels: List<Channel>,
  )
}
