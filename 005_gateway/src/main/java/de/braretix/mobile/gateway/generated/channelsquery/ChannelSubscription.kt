package de.braretix.mobile.gateway.generated.channelsquery

import com.expediagroup.graphql.client.Generated

@Generated
data class ChannelSubscription(
    val notificationsEnabled: Boolean,
)
