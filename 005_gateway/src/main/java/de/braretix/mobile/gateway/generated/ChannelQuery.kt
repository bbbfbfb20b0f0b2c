package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.channelquery.Channel
import kotlin.reflect.KClass

@Generated
public class ChannelQuery(
  override val variables: Variables,
) : GraphQLClientRequest<ChannelQuery.Result> {
  override val query: String = "query ChannelQuery(${'$'}id: ChannelId!) {\n    channel: channel(id: ${'$'}id) {\n        ...channelFragment\n    }\n}\n\nfragment channelFragment on Channel {\n    id,\n    title,\n    subscription {\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}"

  override val operationName: String = "ChannelQuery"

  override fun responseType(): KClass<Result> = Result::class

  @Generated
  public data class Variables(
    public val id: String,
  )

  @Generated
  public data class Result(
    public val channel: Channel? = null,
  )
}
