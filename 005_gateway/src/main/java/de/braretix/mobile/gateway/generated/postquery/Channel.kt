package de.braretix.mobile.gateway.generated.postquery

import com.expediagroup.graphql.client.Generated

@Generated
data class Channel(
    val id: String,
    val title: String,
    val subscription: ChannelSubscription?,
    val mayCreatePost: Boolean,
    val mayEdit: Boolean,
    val mayDelete: Boolean,
    val mayReadScheduledPosts: Boolean,
)
