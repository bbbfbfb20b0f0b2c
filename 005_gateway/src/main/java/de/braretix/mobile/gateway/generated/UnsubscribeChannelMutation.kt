package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.unsubscribechannelmutation.Channel
import kotlin.reflect.KClass

public const val UNSUBSCRIBE_CHANNEL_MUTATION: String =
    "mutation UnsubscribeChannelMutation(${'$'}channelId: ChannelId!) {\n    " +
        "unsubscribeChannel(channelId: ${'$'}channelId) {\n        ...channelFragment\n    }\n}\n\n\n" +
        "fragment channelFragment on Channel {\n    id,\n    title,\n    subscription {\n        " +
        "notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}"

@Generated
public class UnsubscribeChannelMutation(
    override val variables: Variables,
) : GraphQLClientRequest<UnsubscribeChannelMutation.Result> {
    override val query: String = UNSUBSCRIBE_CHANNEL_MUTATION

    override val operationName: String = "UnsubscribeChannelMutation"

    override fun responseType(): KClass<Result> {
        return Result::class
    }

    @Generated
    public data class Variables(
        val channelId: String,
    )

    @Generated
    public data class Result(
        val unsubscribeChannel: Channel,
    )
}
