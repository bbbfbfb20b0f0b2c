package de.braretix.mobile.gateway.generated

import com.expediagroup.graphql.client.Generated
import com.expediagroup.graphql.client.types.GraphQLClientRequest
import de.braretix.mobile.gateway.generated.subscribechannelmutation.ChannelSubscription
import kotlin.reflect.KClass

public const val SUBSCRIBE_CHANNEL_MUTATION: String =
    "mutation SubscribeChannelMutation(${'$'}channelId: ChannelId!, ${'$'}notificationsEnabled: Boolean!) {\n    " +
        "subscribeChannel(channelId: ${'$'}channelId, notificationsEnabled: ${'$'}notificationsEnabled) {\n        " +
        "...subscriptionFragment\n    }\n}\n\n" +
        "fragment subscriptionFragment on ChannelSubscription {\n    channel {\n        " +
        "...channelFragment\n    }\n}\n\nfragment channelFragment on Channel {\n    " +
        "id,\n    title,\n    subscription {\n        notificationsEnabled\n    },\n    mayCreatePost,\n    mayEdit,\n    mayDelete,\n    mayReadScheduledPosts\n}"

@Generated
public class SubscribeChannelMutation(
    override val variables: Variables,
) : GraphQLClientRequest<SubscribeChannelMutation.Result> {
    override val query: String = SUBSCRIBE_CHANNEL_MUTATION

    override val operationName: String = "SubscribeChannelMutation"

    override fun responseType(): KClass<Result> {
        return Result::class
    }

    @Generated
    public data class Variables(
        val channelId: String,
        val notificationsEnabled: Boolean,
    )

    @Generated
    public data class Result(
        val subscribeChannel: ChannelSubscription,
    )
}
